/*
 * Next-arrow handler. It starts BattleScene's slide to the following item, which wraps from the
 * last item to the first.
 */
package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class NextButtonListener implements SpriteClickListener {

   final BattleScene scene;

   NextButtonListener(BattleScene scene) {
      this.scene = scene;
   }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      scene.goToNextLevel();
   }
}
