/*
 * Yes-button listener of the confirm popup. It plays sound 391, then calls
 * GameScene.closeAndReleaseMusic, the same call MenuListener makes.
 */
package game.scene;

import app.sound.SoundManager;
import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class StartGameListener
implements SpriteClickListener {
    final ConfirmPopupListener owner;

    StartGameListener(ConfirmPopupListener confirmPopupListener) {
        this.owner = confirmPopupListener;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        SoundManager.getInstance().play((short)391);
        GameScene.closeAndReleaseMusic();
    }
}
