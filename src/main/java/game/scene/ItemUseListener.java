/*
 * Moves the shared selector onto the clicked sprite and equips the ship with equipment slot 0.
 */
package game.scene;

import app.animation.SceneNode;
import app.sound.SoundManager;
import app.sprite.SpriteClickListener;
import app.sprite.Sprite;
import hll.kxyfyh.game.GameData;

final class ItemUseListener implements SpriteClickListener {
	
	final GameScene owner;
	
	ItemUseListener(GameScene par1GameScene)
	{
		owner = par1GameScene;
	}
	
	@Override
	public final void onSpriteClick(Sprite sprite)
	{
		SceneNode selectionSprite = sprite.getChildByTag(110);
		
		// A child tagged 110 marks the sprite as already selected, so a repeat click does nothing.
		if (selectionSprite == null)
		{
			// Play sound
			
			SoundManager.getInstance().play((short) 394);
			
			// Detaches the selector from its previous sprite before it is re-added here.
			if (owner.selector.getParent() != null)
			{
				owner.selector.getParent().removeChild(owner.selector, false);
			}
			
			sprite.addChild(owner.selector, 1.0F, 110);
			
			owner.ship.setWeapon(GameData.getInstance().equipment[0]);
		}
		
	}
	
}
