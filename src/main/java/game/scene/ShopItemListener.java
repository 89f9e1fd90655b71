/*
 * Turns the shop list choice into a payment request. The three indexes follow the item order in
 * ShopOpener, and each gets its own pay listener, which later unfreezes the game.
 */
package game.scene;

import android.content.DialogInterface;

import app.sprite.BitmapSprite;

import hll.kxyfyh.api.API;

final class ShopItemListener implements DialogInterface.OnClickListener {
   final ShopOpener opener;
   private final BitmapSprite button;

    ShopItemListener(ShopOpener opener, BitmapSprite bitmapSprite) {
        this.opener = opener;
        this.button = bitmapSprite;
    }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(which) {
      case 0:
         API.pay(1, new EnergyPayListener(this, this.button), true);
         break;
      case 1:
         API.pay(2, new DiamondPayListener(this), true);
         break;
      case 2:
         API.pay(3, new GoldPayListener(this), true);
         break;
      // Any other index brings no payment callback, so controls are restored here instead.
      default:
         this.opener.game.enableControls();
      }

   }
}
