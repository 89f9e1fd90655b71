package game.scene;

import hll.kxyfyh.api.PayListener;

/**
 * On success, adds max minus current so hp ends exactly at max. Every outcome unfreezes.
 */
final class GoldPayListener implements PayListener {
   final ShopItemListener dialog;

    GoldPayListener(ShopItemListener dialog) {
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
      this.dialog.opener.game.hp.add(this.dialog.opener.game.hp.getMax() - this.dialog.opener.game.hp.getValue());
      this.dialog.opener.game.enableControls();
   }
}
