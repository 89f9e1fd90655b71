/*
 * Weapon-slot click handler. It moves the shared selector onto the clicked slot and equips the
 * ship with equipment entry 2.
 */
package game.scene;

import app.sound.SoundManager;
import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

import hll.kxyfyh.game.GameData;

final class SlotTwoHandler implements SpriteClickListener {
   
   final GameScene game;

    SlotTwoHandler(GameScene gameScene) {
        game = gameScene;
    }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      // Tag 110 marks the selector, so clicking the slot that is already selected does nothing.
      if(sprite.getChildByTag(110) == null) {
         SoundManager.getInstance().play((short)394);
         // The single selector node is taken off its previous slot before being added here.
         if(game.selector.getParent() != null) {
            game.selector.getParent().removeChild(game.selector, false);
         }

         sprite.addChild(game.selector, 1.0F, 110);
         game.ship.setWeapon(GameData.getInstance().equipment[2]);
      }

   }
}
