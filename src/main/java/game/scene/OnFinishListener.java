package game.scene;

import app.sound.SoundManager;
import app.sprite.SpriteClickListener;
import app.sprite.Sprite;

/**
 * Click handler that plays sound 391 and pauses the scene.
 */
final class OnFinishListener implements SpriteClickListener {
    final GameScene owner;

    OnFinishListener(GameScene paramGameScene) {
        this.owner = paramGameScene;
    }

    @Override
	public final void onSpriteClick(Sprite sprite) {
        SoundManager.getInstance().play((short) 391);
        this.owner.pause();
    }
}
