/*
 * Exit-dialog answer that finishes the platform Activity on confirm and does nothing on cancel.
 */
package game.scene;

import hll.kxyfyh.api.API;
import hll.kxyfyh.api.ExitListener;

final class QuitHandler implements ExitListener {
   final MenuScene scene;

    QuitHandler(MenuScene menuScene) {
        scene = menuScene;
    }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onConfirm() {
      API.get().getActivity().finish();
   }
}
