/*
 * Payment callback for the first shop choice. It fires a full strike without spending the player's
 * charge, and every outcome unfreezes the game scene.
 */
package game.scene;

import app.sprite.BitmapSprite;

import hll.kxyfyh.api.PayListener;

final class EnergyPayListener implements PayListener {
   
   final ShopItemListener dialog;
   private final BitmapSprite button;

    EnergyPayListener(ShopItemListener dialog, BitmapSprite button) {
        this.dialog = dialog;
        this.button = button;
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
      // launchStrike fires only at full energy and then zeroes it. So energy is filled for the
      // call and the saved value is put back afterwards, keeping any charge already built up.
      float savedEnergy = this.dialog.opener.game.energy.getValue();
      this.dialog.opener.game.energy.setValue(this.dialog.opener.game.energy.getMax());
      GameScene.launchStrike(this.dialog.opener.game, this.button);
      this.dialog.opener.game.energy.setValue(savedEnergy);
      this.dialog.opener.game.enableControls();
   }
}
