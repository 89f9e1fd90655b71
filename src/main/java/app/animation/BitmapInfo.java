package app.animation;

import android.graphics.Bitmap;

/**
 * Holds a bitmap together with its width and height as floats.
 */
final class BitmapInfo {
  
  float  width;
  
  float  height;

  Bitmap bitmap;

}
