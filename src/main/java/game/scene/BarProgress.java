/*
 * Counter listener that resizes a bar sprite's width to the counter's fill. Every update at or
 * below zero calls endRound again, not only the first one.
 */
package game.scene;

import app.geom.Rect2;
import app.animation.TextureNode;
import hll.kxyfyh.game.CounterListener;

final class BarProgress implements CounterListener {
    Rect2 label;
    final GameScene owner;
    private final TextureNode sprite;

    BarProgress(GameScene owner, TextureNode sprite) {
        this.owner = owner;
        this.sprite = sprite;
        label = new Rect2(sprite.getBounds());
    }

    @Override
	public final void onChanged(float current, float maximum) {
        Rect2 offset = this.sprite.getBounds();
        // Scales the width kept from construction and clamps it to full, e.g. 200 wide at 30 of 60
        // gives 100.
        int adv = (int) ((float) this.label.size.width * Math.min(1.0F, current / maximum));
        offset.size.width = adv;
        // Once the counter is empty, the scene runs endRound.
        if (current <= 0.0F) {
            this.owner.endRound();
        }
    }
}
