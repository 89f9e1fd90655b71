/*
 * Gold-change callback registered by BattleScene. It writes each new gold amount into the scene's
 * coin counter.
 */
package game.scene;

import hll.kxyfyh.game.GoldListener;

final class CounterListener implements GoldListener {

   final BattleScene scene;

   CounterListener(BattleScene scene) {
      this.scene = scene;
   }

   @Override
   public final void onGoldChanged(int newCount) {
      scene.coinCounter.setText(newCount);
   }
}
