/*
 * Menu-button listener on the round-end overlay. It calls GameScene.closeAndReleaseMusic without
 * the click sound that StartGameListener plays.
 */
package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class MenuListener
implements SpriteClickListener {
    final GameOverOverlay owner;

    MenuListener(GameOverOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        GameScene.closeAndReleaseMusic();
    }
}
