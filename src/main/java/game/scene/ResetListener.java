/*
 * Reset-button listener in InfoScene. It calls GameScene.resetGameData directly, with no
 * confirmation step and no sound.
 */
package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class ResetListener
implements SpriteClickListener {
    final InfoScene owner;

    ResetListener(InfoScene infoScene) {
        this.owner = infoScene;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        GameScene.resetGameData();
    }
}
