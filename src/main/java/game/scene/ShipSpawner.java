/*
 * Shows a popup for an Achievement: a node chosen by its rank, with texture 68 attached. The popup
 * is scaled and faded in, held, then faded out and removed.
 */
package game.scene;

import app.action.Action;
import app.action.instant.RemoveSelf;
import app.animation.TextureNode;
import app.action.tween.Delay;
import app.action.tween.FadeIn;
import app.action.tween.FadeOut;
import app.action.tween.Parallel;
import app.action.tween.ScaleTo;
import app.action.tween.Sequence;
import app.core.GameConfig;

final class ShipSpawner implements Callback {
	
	final GameScene owner;
	
	ShipSpawner(GameScene par1GameScene) {
		
		owner = par1GameScene;
	}
	
	/**
	 * @see Callback#onEvent(Achievement)
	 */
	@Override
	public final void onEvent(Achievement player)
	{
		// The rank is used directly as the texture id.
		TextureNode ship = GameScene.loadTextureNode(player.getRank());
		
		TextureNode text = GameScene.loadTextureNode(68);
		ship.reAddChild(text);
		
		text.setPosition(GameConfig.scaleHorizontal(120.0F), GameConfig.scaleVertical(70.0F));
		// z 10000 is the highest order used in this code, so the popup draws above the other nodes
		// added here.
		owner.addChild(ship, 10000.0F);
		
		// These are the starting values that the first ScaleTo and FadeIn animate from.
		ship.setScale(0.8F, 0.8F);
		ship.setAlpha(0);
		
		Action action2 = Delay.of(4.0F);
		Action action3 = RemoveSelf.create();
		// Slide and fade in over 0.2 seconds, hold 4 seconds, slide and fade out over 0.1 seconds,
		// then RemoveSelf.create().
		Action action1 = Sequence.of(
				Parallel.of(ScaleTo.of(0.2F, 1.0F), FadeIn.of(0.2F)), 
				action2, 
				Parallel.of(ScaleTo.of(0.1F, 0.9F), FadeOut.of(0.1F)), 
				action3);
		
		ship.runAction(action1);
	}
}
