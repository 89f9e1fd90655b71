/*
 * Runs when the next-item slide finishes. It selects the item that slid in and turns global touch
 * back on, which goToNextLevel had turned off.
 */
package game.scene;

import app.touch.TouchDispatcher;

final class NextLevelTask implements Runnable {
   private final int targetIndex;

   final BattleScene scene;

   NextLevelTask(BattleScene scene, int targetIndex) {
      this.scene = scene;
      this.targetIndex = targetIndex;
   }

   @Override
   public final void run() {
      scene.selectLevel(this.targetIndex);
      TouchDispatcher.getInstance().setEnabled(true);
   }

}
