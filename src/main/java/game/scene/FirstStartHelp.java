/*
 * Help pages shown on the first start. When they finish, a new GameScene replaces the help screen
 * with a 1 s transition through black, instead of being pushed on top of it.
 */
package game.scene;

import android.graphics.Color;
import app.scene.GameView;
import app.animation.ScreenAnimation;
import app.transition.SceneTransition;

final class FirstStartHelp extends HelpPages {
   final StartLevelListener listener;

   FirstStartHelp(StartLevelListener listener) {
      this.listener = listener;
   }

   @Override
   protected final void finish() {
      ScreenAnimation slide = ScreenAnimation.create();
      slide.reAddChild(new GameScene());
      GameView.getInstance().replaceScreen(SceneTransition.create(1.0F, slide, Color.BLACK));
   }
}
