/*
 * Answer to the dialog that ExitHandler opens through API.Exit. Cancel does nothing; confirm plays
 * sound 391 and calls GameView.reset.
 */
package game.scene;

import app.scene.GameView;

import app.sound.SoundManager;

import hll.kxyfyh.api.ExitListener;

final class ExitConfirmListener implements ExitListener {
  
   final ExitHandler parent;

   ExitConfirmListener(ExitHandler parent) {
      this.parent = parent;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onConfirm() {
      SoundManager.getInstance().play((short)391);
      GameView.getInstance().reset();
   }
}
