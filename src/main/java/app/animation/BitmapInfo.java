package app.animation;

import android.graphics.Bitmap;

/**
 * Holds a frame's cached bitmap together with the scaled top-left origin it was drawn from.
 */
final class BitmapInfo {
  
  float  originX;
  
  float  originY;

  Bitmap bitmap;

}
