/*
 * Upgrade button handler. It opens BattleScene's confirm panel for the current item instead of
 * upgrading straight away.
 */
package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class UpgradeListener implements SpriteClickListener {

   final BattleScene scene;

   UpgradeListener(BattleScene scene) {
      this.scene = scene;
   }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      scene.showUpgradePanel();
   }
}
