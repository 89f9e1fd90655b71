package app.sprite;

import android.graphics.Canvas;

import app.animation.SceneNode;

/**
 * Base for touchable scene nodes that draw one of three looks: idle, pressed, or hidden when not
 * visible.
 */
public abstract class Sprite extends SceneNode
{
    private SpriteClickListener listener;
    private PressCallback callback;
    private ReleaseCallback releaseCallback;
    protected boolean visible2;
    protected boolean pressed;
    
    public Sprite()
    {
        visible2 = true;
        pressed = false;
    }
    
    public final void setListener(final SpriteClickListener listener) {
        this.listener = listener;
    }
    
    protected abstract void drawPressed(final Canvas p0);
    
    /**
     * Default hit test rejects every point, so a subclass must override it to become touchable at
     * all.
     */
    public boolean hitTest(final float n, final float n2) {
        return false;
    }
    
    public final boolean isPressed() {
        return this.pressed;
    }
    
    /**
     * Invisible sprites still draw, through drawHidden, rather than drawing nothing.
     */
    @Override
    protected void draw(final Canvas canvas) {
        if (this.visible2) {
            if (this.pressed) {
                this.drawPressed(canvas);
            }
            else {
                this.drawIdle(canvas);
            }
        }
        else {
            this.drawHidden(canvas);
        }
    }
    
    protected abstract void drawHidden(final Canvas p0);
    
    /**
     * Returns visibility only; the touch controller uses it to skip hidden sprites during hit
     * testing.
     */
    public final boolean buildTransform() {
        return this.visible2;
    }
    
    /**
     * Sets the pressed look; the press callback is read but never invoked.
     */
    public final void press() {
        this.pressed = true;
        if (this.callback != null) {
            final PressCallback pressCallback = this.callback;
        }
    }
    
    public final void release() {
        this.pressed = false;
        if (this.releaseCallback != null) {
            final ReleaseCallback releaseCallback = this.releaseCallback;
        }
    }
    
    protected abstract void drawIdle(final Canvas p0);
    
    /**
     * Does nothing when no listener is set.
     */
    public void notifyClicked() {
        if (this.listener != null) {
            this.listener.onSpriteClick(this);
        }
    }

    public final void setVisible2(boolean visible2)
    {
        this.visible2 = visible2;
    }
}
