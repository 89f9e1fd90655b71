/*
 * Screen that shows achievements as a horizontally draggable strip. The constructor sorts
 * achievements by id and lays them out in columns of two on a scroll layer. An unlocked
 * achievement shows its rank bitmap with badge 68, and a locked one shows bitmaps 80 and 79. A
 * drag moves the layer by each horizontal finger step, clamped to [-scrollLimit, 0]. The return
 * button and Back both pop the screen, and onExit recycles bitmaps 64 to 81.
 */
package game.scene;

import android.view.MotionEvent;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.scene.GameView;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.geom.FloatPoint;
import app.geom.Sprite;
import app.node.SensorNode;
import app.sprite.BitmapSprite;
import app.sprite.SpriteTouchController;

import java.util.Arrays;

public final class LevelSelectScene
extends SensorNode {
    /**
     * True from a down event until the matching up. onMove and onUp return false while it is
     * false.
     */
    boolean dragging;
    /**
     * Largest leftward offset of the scroll layer. It is set once in the constructor and never
     * negative.
     */
    float scrollLimit;
    float scrollOffset;
    SceneNode scrollLayer;
    /**
     * Last touch point. Each onMove measures from here and then replaces it, so the layer moves by
     * incremental steps rather than by total distance from the first touch.
     */
    FloatPoint touchStart;

    public LevelSelectScene(Achievement[] achievementArray) {
        this.touchEnabled = true;
        this.scrollLayer = new SceneNode();
        this.scrollLayer.setPosition(0.0f, 0.5f);
        // Vertical centre of the scene, so the row offsets -60 and 120 are measured from the
        // middle.
        this.scrollLayer.setPosition(0.0f, this.getContentHeight() / 2.0f);
        this.scrollOffset = GameConfig.halfDesignWidth;
        TextureNode textureNode = new TextureNode(BitmapCache.getScaledBitmap(70, GameConfig.scaleX, GameConfig.scaleY));
        textureNode.setPosition(GameConfig.halfDesignWidth, GameConfig.halfDesignHeight);
        this.reAddChild(textureNode);
        this.reAddChild(this.scrollLayer);
        float f = GameConfig.scaleHorizontal(270.0f);
        // Sorts the caller's array in place. Afterwards, ids ascend from left to right, with the
        // top slot first in each column.
        Arrays.sort(achievementArray, new ByValueComparator(this));
        // Starts one column step left of 150, so the first f2 += f in the loop puts the first
        // column at 150 scaled units.
        float f2 = GameConfig.scaleHorizontal(150.0f) - f;
        int n = 0;
        // two achievements per column, columns spaced f apart
        while (n < achievementArray.length) {
            // At unit scale, five achievements give columns at 150, 420 and 690, so f2 ends at
            // 690. The third column holds only the fifth achievement.
            f2 += f;
            int next;
            // The loop stops early when the array runs out, so an odd count leaves the last column
            // with only its top slot filled, and an empty array adds no columns.
            for (int row = 0; row < 2 && n < achievementArray.length; ++row, n = next) {
                next = n + 1;
                Achievement achievement = achievementArray[n];
                // Row 0 sits at -60 and row 1 at +120 scaled units from the layer's vertical
                // centre.
                float f3 = row % 2 == 0 ? GameConfig.scaleVertical(-60.0f) : GameConfig.scaleVertical(120.0f);
                if (achievement.isUnlocked()) {
                    // The achievement's rank is used directly as the bitmap id.
                    TextureNode textureNode2 = new TextureNode(BitmapCache.getScaledBitmap(achievement.getRank(), GameConfig.scaleX, GameConfig.scaleY));
                    textureNode2.setPosition(f2, f3);
                    TextureNode textureNode3 = new TextureNode(BitmapCache.getScaledBitmap(68, GameConfig.scaleX, GameConfig.scaleY));
                    textureNode2.reAddChild(textureNode3);
                    textureNode3.setPosition(GameConfig.scaleHorizontal(122.0f), GameConfig.scaleHorizontal(70.0f));
                    this.scrollLayer.reAddChild(textureNode2);
                    // Skips the locked-cell branch. The for update still advances n to next.
                    continue;
                }
                TextureNode textureNode4 = new TextureNode(BitmapCache.getScaledBitmap(80, GameConfig.scaleX, GameConfig.scaleY));
                textureNode4.setPosition(f2, f3);
                TextureNode textureNode5 = new TextureNode(BitmapCache.getScaledBitmap(79, GameConfig.scaleX, GameConfig.scaleY));
                textureNode5.setPosition(GameConfig.scaleHorizontal(122.0f), GameConfig.scaleHorizontal(70.0f));
                textureNode4.reAddChild(textureNode5);
                this.scrollLayer.reAddChild(textureNode4);
            }
        }
        // The layer's width is the last column's x position, f2.
        this.scrollLayer.setContentSize(f2, this.getContentHeight());
        this.scrollOffset = 0.0f;
        // This is the furthest the layer may scroll left. It is 0 when the columns are narrower
        // than the screen, so the clamp then holds the layer at 0.
        this.scrollLimit = Math.max(0.0f, f2 - GameConfig.designWidth + GameConfig.scaleHorizontal(150.0f));
        Sprite sprite = BitmapCache.getScaledBitmap(78, GameConfig.scaleX, GameConfig.scaleY);
        BitmapSprite bitmapSprite = new BitmapSprite(sprite, sprite, (byte)0);
        bitmapSprite.setListener(new ReturnListener(this));
        bitmapSprite.setPosition(GameConfig.scaleHorizontal(427.0f), GameConfig.scaleVertical(-240.0f));
        // Anchor (1, 0) aligns the button's right edge with x = 427. The position is relative to
        // the controller, which sits at the scene's centre.
        bitmapSprite.setAnchor(1.0f, 0.0f);
        SpriteTouchController spriteTouchController = new SpriteTouchController();
        spriteTouchController.reAddChild(bitmapSprite);
        spriteTouchController.setPosition(this.getContentWidth() / 2.0f, this.getContentHeight() / 2.0f);
        this.reAddChild(spriteTouchController);
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        if (!this.dragging) {
            this.dragging = true;
            // A second down during a drag keeps the earlier start point.
            this.touchStart = new FloatPoint(motionEvent.getX(), motionEvent.getY());
        }
        return true;
    }

    @Override
    public final boolean onMove(MotionEvent motionEvent) {
        if (!this.dragging) {
            return false;
        }
        FloatPoint floatPoint = new FloatPoint(motionEvent.getX(), motionEvent.getY());
        // Only the horizontal delta is used; vertical finger motion has no effect.
        float f = this.scrollLayer.getPositionX() + (floatPoint.x - this.touchStart.x);
        // keep the scroll position within [-scrollLimit, 0]
        f = f > 0.0f ? 0.0f : (f < -this.scrollLimit ? -this.scrollLimit : f);
        // The int cast truncates toward zero, so -12.7 becomes -12.
        this.scrollLayer.setPosition((int)f, this.scrollLayer.getPositionY());
        this.touchStart = floatPoint;
        return true;
    }

    @Override
    public final void onEnter() {
        super.onEnter();
    }

    @Override
    public final boolean onBack() {
        // Both the hardware Back key and the return button, via ReturnListener, end here.
        GameView.getInstance().popScreen();
        return true;
    }

    @Override
    public final boolean onUp(MotionEvent motionEvent) {
        if (!this.dragging) {
            return false;
        }
        this.dragging = false;
        // Only the up event that ends a drag is passed on to the superclass; any other up returns
        // false.
        return super.onUp(motionEvent);
    }

    @Override
    public final void onExit() {
        super.onExit();
        // release the bitmaps loaded for this screen
        for (int i = 64; i <= 81; ++i) {
            BitmapCache.getBitmap(i).recycle();
        }
    }
}
