/*
 * Lazily decodes a sprite bitmap from a stream supplied by a subclass. When a scale or source
 * rectangle is set, it redraws the image into a new bitmap of the scaled size. Subclasses set
 * scaleX, scaleY and sourceRect and then call loadBounds in their constructor, because the redraw
 * in getBitmap uses the size that loadBounds computes. recycle frees the pixels, and the next
 * getBitmap call decodes the image again.
 */
package app.scene;

import app.core.GameConfig;
import app.geom.Size;
import app.geom.Sprite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

abstract class BaseSprite implements Sprite {
    
    private Bitmap bitmap;
    private Size size;
    
    protected float scaleX;
    protected float scaleY;
    protected Rect sourceRect;
    
    /**
     * Shared by loadBounds and getBitmap. loadBounds turns on inJustDecodeBounds for its own
     * decode and sets it back to false afterwards.
     */
    private BitmapFactory.Options options = new BitmapFactory.Options();

    BaseSprite() {
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    abstract InputStream openStream() throws IOException;

    protected final void loadBounds() {
        options.inJustDecodeBounds = true;
        try {
            if (sourceRect == null) {
                InputStream in = openStream();
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                // Only the header is decoded here. A 100x50 image at scale 0.75 gets ceil(75) by
                // ceil(37.5), which is a size of 75x38.
                size = new Size(
                    (int) Math.ceil(options.outWidth * scaleX),
                    (int) Math.ceil(options.outHeight * scaleY));
            } else {
                size = new Size(
                    (int) Math.ceil((sourceRect.right - sourceRect.left) * scaleX),
                    (int) Math.ceil((sourceRect.bottom - sourceRect.top) * scaleY));
            }
        } catch (IOException e) {
            // On an IOException, size stays null. Any later scaled or cropped getBitmap call then
            // fails inside its own catch block.
            e.printStackTrace();
        }
        options.inJustDecodeBounds = false;
    }

    public final Bitmap getBitmap() {
        synchronized (this) {
            // A recycled bitmap triggers a fresh decode, so sprites stay usable after
            // BitmapCache.releaseAll.
            if (bitmap == null || bitmap.isRecycled()) {
                try {
                    InputStream in = openStream();
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    
                    // At scale 1 with no source rectangle, the decoded bitmap is used as it is.
                    // Otherwise it is drawn into a bitmap of the computed size, and the original
                    // is recycled.
                    if (scaleX != 1.0F || scaleY != 1.0F || sourceRect != null) {
                        Bitmap bmp = Bitmap.createBitmap(
                            size.width, size.height, bitmap.getConfig());
                        Canvas canvas = new Canvas(bmp);
                        canvas.setDrawFilter(GameConfig.drawFilter);
                        Rect srcRect = sourceRect;
                        android.graphics.RectF dstRect = 
                            new android.graphics.RectF(0.0F, 0.0F, size.width, size.height);
                        Paint paint = new Paint(Paint.DEV_KERN_TEXT_FLAG);
                        // A null srcRect makes drawBitmap use the whole source bitmap.
                        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                        bitmap.recycle();
                        bitmap = bmp;
                    }
                    
                    synchronized (BitmapCache.listeners) {
                        for (Object listener : BitmapCache.listeners) {
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable, including running out of memory, is printed. The method then
                    // returns whatever bitmap holds, which may be null or the unscaled decode.
                    e.printStackTrace();
                }
            }
            return bitmap;
        }
    }

    public final Size getBounds() {
        return size;
    }

    /**
     * The field is not cleared, so the isRecycled check in getBitmap is what triggers the reload.
     */
    public final void recycle() {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        synchronized (BitmapCache.listeners) {
            for (Object listener : BitmapCache.listeners) {
            }
        }
        bitmap.recycle();
    }
}
