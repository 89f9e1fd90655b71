/*
 * Draws a menu button as a shared backing image with the button's own image centred on top, sized
 * to the backing image. A click plays a sound before it is passed on. In the pressed state, a
 * second shared image replaces the backing and the drawing shifts by a few scaled pixels.
 */
package hll.kxyfyh.game;

import android.graphics.Canvas;
import app.core.GameConfig;
import app.scene.BitmapCache;
import app.geom.Sprite;
import app.sound.SoundManager;
import app.sprite.BitmapSprite;

/**
 * Button that draws a fixed back image behind its own image, centred within its content area.
 */
public final class MenuButton extends BitmapSprite {
    /**
     * Loaded once for the class and shared by every button; it also fixes each button's content
     * size.
     */
    private static Sprite backSprite = BitmapCache.getScaledBitmap(9, GameConfig.scaleX, GameConfig.scaleY);
    /**
     * Backing drawn in place of backSprite while the button is pressed.
     */
    private static Sprite textSprite = BitmapCache.getScaledBitmap(10, GameConfig.scaleX, GameConfig.scaleY);

    public MenuButton(short id, short hoverId) {
        // id gives the idle image, and hoverId gives the second bitmap passed to the base class.
        super(BitmapCache.getScaledBitmap(id, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap(hoverId, GameConfig.scaleX, GameConfig.scaleY));
    }

    @Override
    public final void setImage(Sprite bitmap) {
        this.normalBitmap = bitmap;
        // The size comes from the backing image, not from the given bitmap, so every button gets
        // the same content area.
        setContentSize(backSprite.getBounds());
        updateBounds();
    }

    @Override
    protected final void drawIdle(Canvas canvas) {
        // Drawn at a fixed scaled offset of (-4, 8) from the button origin.
        canvas.drawBitmap(backSprite.getBitmap(), -4.0f * GameConfig.scaleX, 8.0f * GameConfig.scaleY, getPaint());
        // save and restore keep the centring translate from affecting later drawing.
        canvas.save();
        // Centres the bitmap within getContentWidth by getContentHeight.
        canvas.translate((getContentWidth() - ((float) this.normalBitmap.getBitmap().getWidth())) / 2.0f, (getContentHeight() - ((float) this.normalBitmap.getBitmap().getHeight())) / 2.0f);
        super.drawIdle(canvas);
        canvas.restore();
    }

    @Override
    public final void notifyClicked() {
        // The sound plays before listeners run.
        SoundManager.getInstance().play((short) 391);
        super.notifyClicked();
    }

    @Override
    protected final void drawPressed(Canvas canvas) {
        // Shifts the pressed drawing by a scaled (-2, 8).
        canvas.translate(GameConfig.scaleHorizontal(-2.0f), GameConfig.scaleVertical(8.0f));
        canvas.drawBitmap(textSprite.getBitmap(), GameConfig.scaleHorizontal(1.0f), GameConfig.scaleVertical(5.0f), getPaint());
        canvas.save();
        // Example: a content width of 200 and an image width of 120 translate by 40, so the image
        // sits 40 from each side.
        canvas.translate((getContentWidth() - ((float) this.normalBitmap.getBitmap().getWidth())) / 2.0f, (getContentHeight() - ((float) this.normalBitmap.getBitmap().getHeight())) / 2.0f);
        // Draws the idle image first, then the pressed overlay on top of it.
        super.drawIdle(canvas);
        super.drawPressed(canvas);
        canvas.restore();
    }
}
