/*
 * Pause button handler that plays sound 391, then asks the scene to pause. Every click calls pause
 * again, with no check for a scene that is already paused.
 */
package game.scene;

import app.sound.SoundManager;
import app.sprite.SpriteClickListener;
import app.sprite.Sprite;

final class PauseButtonListener implements SpriteClickListener {
    final GameScene owner;

    PauseButtonListener(GameScene paramGameScene) {
        this.owner = paramGameScene;
    }

    @Override
	public final void onSpriteClick(Sprite sprite) {
        SoundManager.getInstance().play((short) 391);
        this.owner.pause();
    }
}
