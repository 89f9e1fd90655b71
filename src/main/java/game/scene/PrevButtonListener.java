/*
 * Previous-arrow handler. It starts BattleScene's slide to the preceding item, which wraps from
 * the first item to the last.
 */
package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class PrevButtonListener implements SpriteClickListener {

   final BattleScene scene;

   PrevButtonListener(BattleScene scene) {
      this.scene = scene;
   }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      scene.goToPrevLevel();
   }
}
