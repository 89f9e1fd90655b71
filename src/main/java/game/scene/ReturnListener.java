package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

/**
 * Routes the button to the scene's onBack, which pops the screen.
 */
final class ReturnListener
implements SpriteClickListener {
    final LevelSelectScene owner;

    ReturnListener(LevelSelectScene levelSelectScene) {
        this.owner = levelSelectScene;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        this.owner.onBack();
    }
}
