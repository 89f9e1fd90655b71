/*
 * Touch node that turns down, move and up events into press, release and click calls on its child
 * sprites. onDown hit-tests the children and, on a hit, presses that sprite and enters the
 * acquired state. onMove lets the pressed look follow the finger from sprite to sprite, and onUp
 * releases the current sprite and reports it as clicked. Every child must be a Sprite, because
 * each one is cast to Sprite.
 */
package app.sprite;

import android.graphics.Matrix;
import android.view.MotionEvent;

import app.geom.FloatPoint;
import app.node.SensorNode;
import app.touch.TouchDispatcher;

public class SpriteTouchController extends SensorNode
{
    /**
     * Either TOUCH_IDLE or TOUCH_ACQUIRED; acquired lasts from a down that hit a sprite until the
     * next up or down.
     */
    private byte touchState;
    private Sprite selectedSprite;
    private static final byte TOUCH_IDLE = 0;
    private static final byte TOUCH_ACQUIRED = 1;
    
    public SpriteTouchController() {
        this.touchEnabled = true;
        this.touchState = TOUCH_IDLE;
    }
    
    /**
     * Returns the first active child, in child order, whose hitTest accepts the touch, or null.
     * The touch and each child's position are taken relative to the node's mapped origin, so only
     * the rotation and scale of the world transform apply to positions. Example: origin mapped to
     * (100, 50), touch at (110, 60) and child mapped to (4, 4) give hitTest (6, 6).
     */
    private Sprite findSpriteAt(final MotionEvent motionEvent) {
        final FloatPoint floatPoint = new FloatPoint(motionEvent.getX(), motionEvent.getY());
        final Matrix worldTransform = this.getWorldTransform();
        final float[] array = { 0.0f, 0.0f };
        worldTransform.mapPoints(array);
        floatPoint.x -= array[0];
        floatPoint.y -= array[1];
        // Drops the translation, so mapping a child position below gives its offset from the
        // origin.
        worldTransform.postTranslate(-array[0], -array[1]);
        for (int i = 0; i < this.children.size(); ++i) {
            final Sprite sprite = (Sprite) this.children.get(i);
            if (sprite.isActive()) {
                array[0] = sprite.getPositionX();
                array[1] = sprite.getPositionY();
                worldTransform.mapPoints(array);
                if (sprite.hitTest(floatPoint.x - array[0], floatPoint.y - array[1])) {
                    return sprite;
                }
            }
        }
        return null;
    }
    
    /**
     * Stacks children vertically around y = 0 with the given gap between them. Example: heights 10
     * and 20, gap 5 give total 35, so the first centre is at -12.5 and the second at 5.
     */
    public final void arrangeSprites(final float gap) {
        // Starting at -gap cancels the gap counted before the first child, so n children get n - 1
        // gaps.
        float total = -gap;
        for (int i = 0; i < this.children.size(); ++i) {
            final Sprite sprite = (Sprite) this.children.get(i);
            total += gap + sprite.getContentHeight() * sprite.getScaleY();
        }
        float top = total / -2.0f;
        for (int j = 0; j < this.children.size(); ++j) {
            final Sprite sprite = (Sprite) this.children.get(j);
            sprite.setPosition(0.0f, top + sprite.getContentHeight() * sprite.getScaleY() / 2.0f);
            top = sprite.getScaleY() * sprite.getContentHeight() + gap + top;
        }
    }
    
    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        // A down while still acquired means the last touch was cancelled without an up: its sprite
        // is released and the new touch is hit-tested afresh.
        if (this.touchState == TOUCH_ACQUIRED) {
            if (this.selectedSprite != null) {
                this.selectedSprite.release();
            }
            this.touchState = TOUCH_IDLE;
        }
        if (this.touchState == TOUCH_IDLE) {
            this.selectedSprite = this.findSpriteAt(motionEvent);
            if (this.selectedSprite != null) {
                this.selectedSprite.press();
                this.touchState = TOUCH_ACQUIRED;
            }
            else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final boolean onMove(final MotionEvent motionEvent) {
        if (this.touchState == TOUCH_ACQUIRED) {
            final Sprite spriteAt = this.findSpriteAt(motionEvent);
            // Moving off every sprite sets selectedSprite to null while the state stays acquired,
            // so a later up clicks nothing.
            if (spriteAt != this.selectedSprite) {
                if (this.selectedSprite != null) {
                    this.selectedSprite.release();
                }
                if ((this.selectedSprite = spriteAt) != null) {
                    this.selectedSprite.press();
                }
            }
        }
        return false;
    }
    
    @Override
    public final boolean onUp(final MotionEvent motionEvent) {
        if (this.touchState == TOUCH_ACQUIRED) {
            if (this.selectedSprite != null) {
                this.selectedSprite.release();
                // The click goes to whichever sprite was under the finger at the last move, not
                // necessarily the one first pressed.
                this.selectedSprite.notifyClicked();
            }
            this.touchState = TOUCH_IDLE;
            return true;
        }
        return false;
    }
    
    @Override
    protected final void addToTouchManager() {
        TouchDispatcher.getInstance().addListenerWithPriority(this, -2147483647);
    }
}
