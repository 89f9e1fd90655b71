/*
 * Scales a gauge sprite's width to a counter's fill, and turns an overlay on only while the
 * counter is at or above its maximum.
 */
package game.scene;

import app.geom.Rect2;
import app.animation.TextureNode;
import app.sprite.BitmapSprite;
import hll.kxyfyh.game.CounterListener;

final class ProgressGauge implements CounterListener {

    final GameScene owner;
    app.geom.Rect2 label;
    private final TextureNode sprite;
    private final BitmapSprite overlay;

	ProgressGauge(GameScene owner, TextureNode sprite, BitmapSprite overlay) {
        this.owner = owner;
        this.sprite = sprite;
        this.overlay = overlay;

        label = new Rect2(sprite.getBounds());
    }

    @Override
	public final void onChanged(float current, float maximum) {
        Rect2 offset = this.sprite.getBounds();
        int away = (int) ((float)this.label.size.width * Math.min(1.0F, current / maximum));
        offset.size.width = away;
        // For example, 80 of 100 gives 80% width with the overlay off, and 100 of 100 gives full
        // width with the overlay on.
        if (current >= maximum) {
            overlay.setActive(true);
        } else {
            overlay.setActive(false);
        }
    }
}
