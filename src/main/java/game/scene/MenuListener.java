package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

/**
 * Leaves to the menu without playing a sound.
 */
final class MenuListener
implements SpriteClickListener {
    final StartScene2 owner;

    MenuListener(StartScene2 startScene2) {
        this.owner = startScene2;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        GameScene.closeAndReleaseMusic();
    }
}
