package game.scene;

import app.engine.action.ActionRunner;
import app.engine.action.RemoveNode;
import app.animation.TextureNode;
import app.sound.SoundManager;
import app.engine.sprite.ClickableSprite;
import app.sprite.SpriteClickListener;

/**
 * Back button of the upgrade panel: restores the scene's buttons and price animation, then removes
 * the panel without upgrading.
 */
final class FlyBackListener implements SpriteClickListener {

   private final TextureNode flyingSprite;
   final BattleScene scene;

   FlyBackListener(BattleScene scene, TextureNode flyingSprite) {
      this.scene = scene;
      this.flyingSprite = flyingSprite;
   }

   @Override
   public final void onSpriteClick(ClickableSprite sprite) {
      SoundManager.getInstance().play((short)391);
      ActionRunner.getInstance().resumeActions(scene.priceLabel);
      scene.buttonGroup.setActive(true);
      this.flyingSprite.runAction(RemoveNode.create());
   }

}
