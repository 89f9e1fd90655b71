/*
 * Interface for anything backed by a Bitmap that reports a Size and can be recycled.
 */
package app.geom;

import android.graphics.Bitmap;

public interface Sprite {
	void recycle();

	Bitmap getBitmap();

	Size getBounds();
}
