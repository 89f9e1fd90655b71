/*
 * Menu click handler that shows the platform exit dialog, passing an ExitConfirmListener to act on
 * the player's answer.
 */
package game.scene;

import app.sprite.SpriteClickListener;
import app.sprite.Sprite;

import hll.kxyfyh.api.API;

final class ExitHandler implements SpriteClickListener {
    final MenuScene scene;

    ExitHandler(MenuScene menuScene) {
        scene = menuScene;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        API.Exit(new ExitConfirmListener(this));
    }
}
