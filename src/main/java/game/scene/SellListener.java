/*
 * Confirm handler of the upgrade panel. It plays its own sound, closes the panel and restores the
 * main controls, then charges the current item's cost and raises that item's level.
 */
package game.scene;

import app.action.ActionRunner;
import app.action.instant.RemoveSelf;
import app.sprite.Sprite;
import app.animation.TextureNode;
import app.sound.SoundManager;
import app.sprite.SpriteClickListener;

import hll.kxyfyh.game.GameData;

final class SellListener implements SpriteClickListener {

   private final TextureNode flyingSprite;
   final BattleScene scene;

   SellListener(BattleScene scene, TextureNode flyingSprite) {
      this.scene = scene;
      this.flyingSprite = flyingSprite;
   }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      SoundManager.getInstance().play((short)397);
      ActionRunner.getInstance().resumeActions(this.scene.priceLabel);
      this.scene.buttonGroup.setTouchEnabled(true);
      this.flyingSprite.runAction(RemoveSelf.create());
      // The cost is read before levelUp, so the amount charged is the price the panel showed. For
      // example, 200 gold and a cost of 150 leave 50, and the gold listener updates the counter.
      GameData.getInstance().addGold(-this.scene.levels[this.scene.levelIndex].levelData.getUpgradeCost());
      this.scene.levels[this.scene.levelIndex].levelData.levelUp();
      // Rerun after the level rises so one more marker shows, and the upgrade button hides if the
      // new cost is no longer affordable.
      this.scene.updateMarkers();
      this.scene.refreshUpgradeState();
   }

}
