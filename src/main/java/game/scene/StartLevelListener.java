package game.scene;

import android.graphics.Color;
import app.scene.GameView;
import app.animation.ScreenAnimation;
import app.sprite.Sprite;
import app.sprite.SpriteClickListener;
import app.transition.SceneTransition;

import hll.kxyfyh.game.GameData;

/**
 * Start button handler.
 */
final class StartLevelListener implements SpriteClickListener {

   final MenuScene scene;

   StartLevelListener(MenuScene scene) {
      this.scene = scene;
   }

   /**
    * The first time the help scene is shown before the game scene;
    * later the game scene is shown at once.
    */
   @Override
   public final void onSpriteClick(Sprite clickedSprite) {
      if(!GameData.getInstance().hasShownHelp()) {
         GameData.getInstance().markHelpShown();
         ScreenAnimation slide = ScreenAnimation.create();
         slide.reAddChild(new FirstStartHelp(this));
         // The first launch uses a 1 s transition through black; later launches use 0.5 s through
         // white.
         GameView.getInstance().pushScreen(SceneTransition.create(1.0F, slide, Color.BLACK));
      } else {
         ScreenAnimation slide = ScreenAnimation.create();
         slide.reAddChild(new GameScene());
         GameView.getInstance().pushScreen(SceneTransition.create(0.5F, slide, Color.WHITE));
      }
   }
}
