/*
 * Back-button listener in InfoScene. It calls the scene's onBack, which removes the overlay and
 * calls enableControls on the GameScene.
 */
package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class InfoBackListener
implements SpriteClickListener {
    final InfoScene owner;

    InfoBackListener(InfoScene infoScene) {
        this.owner = infoScene;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        this.owner.onBack();
    }
}
