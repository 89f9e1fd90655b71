package game.scene;

import hll.kxyfyh.game.GoldChangeListener;

/**
 * Redraws the gold counter whenever the gold amount changes.
 */
final class CounterListener implements GoldChangeListener {

   final BattleScene scene;

   CounterListener(BattleScene scene) {
      this.scene = scene;
   }

   @Override
   public final void onCountChanged(int newCount) {
      scene.coinCounter.setText(newCount);
   }
}
