/*
 * Bitmap button for the popup's "no" choice. drawIdle is overridden to draw nothing, so the idle
 * state shows no bitmap of its own.
 */
package game.scene;

import android.graphics.Canvas;

import app.geom.Sprite;
import app.sprite.BitmapSprite;

final class NoButton
extends BitmapSprite {
    final ConfirmPopupListener owner;

    NoButton(ConfirmPopupListener confirmPopupListener, Sprite sprite, Sprite sprite2) {
        super(sprite, sprite2, (byte)0);
        this.owner = confirmPopupListener;
    }

    @Override
    protected final void drawIdle(Canvas canvas) {
    }
}
