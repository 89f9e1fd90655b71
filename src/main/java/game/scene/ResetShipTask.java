/*
 * Replaces the scene's left panel with a fresh node from texture 137 placed at scaled (-427, -10).
 * It then puts three hook animations at fixed offsets on that panel, each removing itself after
 * its IntervalAction.
 */
package game.scene;

import app.action.instant.RemoveSelf;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.action.tween.Sequence;
import app.core.GameConfig;

final class ResetShipTask implements Runnable {
	
	final GameScene owner;
	
	ResetShipTask(GameScene scene) {
		
		owner = scene;
	}
	
	@Override
	public final void run()
	{
		// Removes the old panel first so two panels never stay in the scene together.
		owner.removeChild(owner.leftPanel, true);
		
		owner.leftPanel = GameScene.loadTextureNode(137);
		owner.leftPanel.setAnchor(0.0F, 0.0F);
		owner.leftPanel.setPosition(GameConfig.scaleHorizontal(-427.0F), GameConfig.scaleVertical(-10.0F));
		
		owner.addChild(owner.leftPanel, 2.0F);
		
		AnimationPlayer scatter =
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		
		scatter.setPosition(GameConfig.scaleHorizontal(46.0F), GameConfig.scaleVertical(16.0F));
		// The panel must be replaced before this line, since every offset is shifted by the new
		// panel's position.
		scatter.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		scatter.runAction(
				Sequence.of(
						new IntervalAction(5, -1), 
						RemoveSelf.create()));
		// Animations sit at z 3, above the panel at z 2.
		owner.addChild(scatter, 3.0F);
		
		scatter =
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		
		scatter.setPosition(GameConfig.scaleHorizontal(215.0F), GameConfig.scaleVertical(137.0F));
		scatter.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		scatter.runAction( Sequence.of(
				new IntervalAction(5, -1), 
				RemoveSelf.create()));
		owner.addChild(scatter, 3.0F);
		
		scatter =
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		
		scatter.setPosition(GameConfig.scaleHorizontal(200.0F), GameConfig.scaleVertical(150.0F));
		scatter.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		scatter.runAction( Sequence.of(
				new IntervalAction(5, -1), 
				RemoveSelf.create()));
		owner.addChild(scatter, 3.0F);
	}
}
