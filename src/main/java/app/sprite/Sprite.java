/*
 * Base for touchable scene nodes with three looks: draw shows the hidden look when inactive, and
 * otherwise the pressed or idle look. press and release only switch the look, and notifyClicked
 * reports a click to the listener; SpriteTouchController drives all three.
 */
package app.sprite;

import android.graphics.Canvas;

import app.animation.SceneNode;

public abstract class Sprite extends SceneNode
{
    private SpriteClickListener listener;
    private PressCallback callback;
    private ReleaseCallback releaseCallback;
    protected boolean active;
    protected boolean pressed;
    
    /**
     * New sprites are active and not pressed.
     */
    public Sprite()
    {
        active = true;
        pressed = false;
    }
    
    public final void setListener(final SpriteClickListener listener) {
        this.listener = listener;
    }
    
    protected abstract void drawPressed(final Canvas canvas);
    
    /**
     * The default never hits, so a subclass must override this to receive touches.
     */
    public boolean hitTest(final float x, final float y) {
        return false;
    }
    
    public final boolean isPressed() {
        return this.pressed;
    }
    
    @Override
    protected void draw(final Canvas canvas) {
        if (this.active) {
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
    
    protected abstract void drawHidden(final Canvas canvas);
    
    /**
     * An inactive sprite draws its hidden look, and the touch controller skips it during hit
     * testing.
     */
    public final boolean isActive() {
        return this.active;
    }
    
    /**
     * Sets the pressed look; the press callback is never invoked.
     */
    public final void press() {
        this.pressed = true;
    }
    
    public final void release() {
        this.pressed = false;
    }
    
    protected abstract void drawIdle(final Canvas canvas);
    
    /**
     * Does nothing when no listener is set.
     */
    public void notifyClicked() {
        if (this.listener != null) {
            this.listener.onSpriteClick(this);
        }
    }

    public final void setActive(boolean active)
    {
        this.active = active;
    }
}
