/*
 * Click handler for the in-game buy button. It plays sound 391, freezes the scene through resume,
 * then shows a three-item dialog whose choice goes to ShopItemListener and whose cancel goes to
 * CancelListener.
 */
package game.scene;

import android.app.AlertDialog;
import android.content.Context;

import app.sound.SoundManager;
import app.sprite.BitmapSprite;
import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

import hll.kxyfyh.api.API;

final class ShopOpener implements SpriteClickListener {
   
   final GameScene game;
   private final BitmapSprite button;

    ShopOpener(GameScene gameScene, BitmapSprite bitmapSprite) {
        game = gameScene;
        this.button = bitmapSprite;
    }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      SoundManager.getInstance().play((short)391);
      // resume freezes play without the pause overlay, so the dialog appears over a still game.
      // The pay listeners call enableControls to undo it.
      game.resume();
      CharSequence[] shopItems = new CharSequence[]{"全屏秒杀", "获得积分", "回复血量"};
      Context context = API.get().getContext();
      (new AlertDialog.Builder(context)).setTitle("商店").setItems(shopItems, new ShopItemListener(this, this.button)).setOnCancelListener(new CancelListener(this)).show();
   }
}
