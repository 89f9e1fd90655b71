/*
 * Play-button listener on the round-end overlay. It removes the current GameScene from the
 * ActionRunner and releases the players named bg0, bg1 and bg2. It then replaces the screen with a
 * new GameScene inside a ScreenAnimation, through a one-second white SceneTransition.
 */
package game.scene;

import android.graphics.Color;
import app.scene.GameView;
import app.action.ActionRunner;
import app.sprite.Sprite;
import app.animation.ScreenAnimation;
import app.music.MusicManager;
import app.sprite.SpriteClickListener;
import app.transition.SceneTransition;

final class PlayListener
implements SpriteClickListener {
    final GameOverOverlay owner;

    PlayListener(GameOverOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        GameScene gameScene = this.owner.owner;
        // The old scene is cleared from the ActionRunner before its replacement is built.
        ActionRunner.getInstance().remove(gameScene);
        // All three players are released by name before the new GameScene is constructed.
        MusicManager.getInstance().releasePlayer("bg0");
        MusicManager.getInstance().releasePlayer("bg1");
        MusicManager.getInstance().releasePlayer("bg2");
        ScreenAnimation screenAnimation = ScreenAnimation.create();
        screenAnimation.reAddChild(new GameScene());
        GameView.getInstance().replaceScreen(SceneTransition.create(1.0f, screenAnimation, Color.WHITE));
    }
}
