/*
 * Exit-button handler for BattleScene. It calls the scene's onBack, so the button pops the scene
 * the same way the back key does.
 */
package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class BattleExitListener implements SpriteClickListener {

   final BattleScene scene;

   BattleExitListener(BattleScene scene) {
      this.scene = scene;
   }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      scene.onBack();
   }
}
