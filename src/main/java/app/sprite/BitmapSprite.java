/*
 * Sprite drawn from up to three bitmaps, one each for the idle, pressed and inactive looks, with a
 * rectangular hit box. The box is the content area placed by the node's offset and is recomputed
 * whenever the image or transform changes. hitTest checks a point, given relative to the sprite's
 * position, against that box scaled by the node's scale.
 */
package app.sprite;

import android.graphics.Canvas;

import app.geom.MotionState;
import app.geom.Vector2;

public class BitmapSprite extends Sprite
{
    /**
     * Set to the first image at construction; setImage later changes only the idle image.
     */
    protected app.geom.Sprite hiddenBitmap;
    protected app.geom.Sprite normalBitmap;
    protected app.geom.Sprite pressedBitmap;
    /**
     * Used as a box: position holds the minimum corner and velocity the maximum corner.
     */
    private MotionState bounds;
    
    /**
     * The byte argument is ignored.
     */
    public BitmapSprite(final app.geom.Sprite normalBitmap, final app.geom.Sprite pressedBitmap, final byte b) {
        this(normalBitmap, pressedBitmap);
    }
    
    public BitmapSprite(final app.geom.Sprite sprite, final app.geom.Sprite pressedBitmap) {
        this.bounds = new MotionState();
        this.setImage(sprite);
        this.pressedBitmap = pressedBitmap;
        this.hiddenBitmap = sprite;
    }
    
    public void setImage(final app.geom.Sprite normalBitmap) {
        this.normalBitmap = normalBitmap;
        this.setContentSize(normalBitmap.getBounds());
        this.updateBounds();
    }
    
    @Override
    protected void drawIdle(final Canvas canvas) {
        if (this.normalBitmap != null) {
            canvas.drawBitmap(this.normalBitmap.getBitmap(), 0.0f, 0.0f, this.getPaint());
        }
    }
    
    @Override
    protected void drawPressed(final Canvas canvas) {
        // Without a pressed image, the idle image is drawn instead.
        if (this.pressedBitmap != null) {
            canvas.drawBitmap(this.pressedBitmap.getBitmap(), 0.0f, 0.0f, this.getPaint());
        }
        else {
            this.drawIdle(canvas);
        }
    }
    
    @Override
    public final boolean hitTest(final float x, final float y) {
        // Edges count as hits. The absolute scale keeps mirrored sprites hittable; for example, x
        // from -8 to 8 at scale -2 accepts -16 to 16.
        return !(x < this.bounds.position.x * Math.abs(this.getScaleX())) && !(x > this.bounds.velocity.x * Math.abs(this.getScaleX())) && !(y < this.bounds.position.y * Math.abs(this.getScaleY())) && !(y > this.bounds.velocity.y * Math.abs(this.getScaleY()));
    }
    
    @Override
    protected final void drawHidden(final Canvas canvas) {
        if (this.hiddenBitmap != null) {
            canvas.drawBitmap(this.hiddenBitmap.getBitmap(), 0.0f, 0.0f, this.getPaint());
        }
    }
    
    @Override
    protected final void onUpdateTransform() {
        this.updateBounds();
    }
    
    /**
     * Bounds run from minus the offset to that value plus the content size. Example: offset (8, 4)
     * and content size (16, 8) give x from -8 to 8 and y from -4 to 4.
     */
    protected final void updateBounds() {
        final Vector2 offset = this.getOffset();
        this.bounds.position.x = -offset.x;
        this.bounds.position.y = -offset.y;
        this.bounds.velocity.x = this.bounds.position.x + this.getContentWidth();
        this.bounds.velocity.y = this.bounds.position.y + this.getContentHeight();
    }
}
