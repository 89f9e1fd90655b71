/*
 * Back button of the upgrade panel. It plays the click sound, resumes the price marker, turns the
 * main buttons back on and removes the panel without spending gold.
 */
package game.scene;

import app.action.ActionRunner;
import app.action.instant.RemoveSelf;
import app.sprite.Sprite;
import app.animation.TextureNode;
import app.sound.SoundManager;
import app.sprite.SpriteClickListener;

final class FlyBackListener implements SpriteClickListener {

   /**
    * Panel node created by showUpgradePanel. It is removed through a RemoveSelf action when this
    * button is clicked.
    */
   private final TextureNode flyingSprite;
   final BattleScene scene;

   FlyBackListener(BattleScene scene, TextureNode flyingSprite) {
      this.scene = scene;
      this.flyingSprite = flyingSprite;
   }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      SoundManager.getInstance().play((short)391);
      ActionRunner.getInstance().resumeActions(scene.priceLabel);
      scene.buttonGroup.setTouchEnabled(true);
      this.flyingSprite.runAction(RemoveSelf.create());
   }

}
