/*
 * Shows an alert dialog with the game's about text when the about menu sprite is clicked. The
 * dialog is built on the context from API.get() and has a single negative button whose click goes
 * to AboutDismissListener.
 */
package game.scene;

import android.app.AlertDialog;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

import hll.kxyfyh.api.API;

final class AboutListener implements SpriteClickListener {

   final MenuScene owner;

   AboutListener(MenuScene owner) {
      this.owner = owner;
   }

   @Override
   public final void onSpriteClick(Sprite clickedSprite) {
      (new AlertDialog.Builder(API.get().getContext()))
         .setTitle("关于")
         .setMessage("游戏名称：异星保卫战 \n游戏版本：1.0.0\n游戏类型：射击类\n公司名称：示例工作室\n客服电话：000-00000000\nemail: support@mail.example")
         .setNegativeButton("确定", new AboutDismissListener(this))
         .show();
   }
}
