package game.scene;

import android.graphics.Color;
import app.scene.GameView;
import app.animation.ScreenAnimation;
import app.sprite.Sprite;
import app.sprite.SpriteClickListener;
import app.transition.SceneTransition;

/**
 * Opens the help scene on top of the menu, with a 1 s transition through opaque black.
 */
final class HelpListener implements SpriteClickListener {

   final MenuScene scene;

   HelpListener(MenuScene scene) {
      this.scene = scene;
   }

   @Override
   public final void onSpriteClick(Sprite clickedSprite) {
      ScreenAnimation slide = ScreenAnimation.create();
      // Opened from here the help scene has no finish override, so it never leads on into the
      // game.
      slide.reAddChild(new HelpPages());
      GameView.getInstance().pushScreen(SceneTransition.create(1.0F, slide, Color.BLACK));
   }
}
