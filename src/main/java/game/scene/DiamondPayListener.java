/*
 * Payment callback for the second shop choice. Success adds 2000 gold through GameData, and every
 * outcome calls enableControls to unfreeze the game scene that ShopOpener froze.
 */
package game.scene;

import hll.kxyfyh.api.PayListener;

import hll.kxyfyh.game.GameData;

final class DiamondPayListener implements PayListener {
   final ShopItemListener dialog;

    DiamondPayListener(ShopItemListener dialog) {
        this.dialog = dialog;
    }

   @Override
   public final void onCancel() {
      this.dialog.opener.game.enableControls();
   }

   @Override
   public final void onFail() {
      this.dialog.opener.game.enableControls();
   }

   @Override
   public final void onOk() {
      GameData.getInstance().setGold(GameData.getInstance().getGold() + 2000);
      this.dialog.opener.game.enableControls();
   }
}
