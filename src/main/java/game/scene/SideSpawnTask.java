/*
 * Puts two hook animations at scaled offsets (55, 139) and (81, 174) from the left panel, at z 3.
 * Each runs IntervalAction(5, -1) before RemoveSelf.
 */
package game.scene;

import app.action.instant.RemoveSelf;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.action.tween.Sequence;
import app.core.GameConfig;

final class SideSpawnTask implements Runnable {
	
	final GameScene owner;
	
	SideSpawnTask(GameScene scene)
	{
		owner = scene;
	}
	
	@Override
	public final void run()
	{
		AnimationPlayer testAnimation = 
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		
		testAnimation.setPosition(GameConfig.scaleHorizontal(55.0F), GameConfig.scaleVertical(139.0F));
		// Translating by the panel's position keeps the offset relative to the panel, so leftPanel
		// must be set first.
		testAnimation.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		testAnimation.runAction(
				Sequence.of(
						new IntervalAction(5, -1),
						RemoveSelf.create()));
		owner.addChild(testAnimation, 3.0F);
		
		// Reuses the variable, since the first animation is already added to the scene.
		testAnimation = 
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		
		testAnimation.setPosition(GameConfig.scaleHorizontal(81.0F), GameConfig.scaleVertical(174.0F));
		testAnimation.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		testAnimation.runAction(Sequence.of(
				new IntervalAction(5, -1), 
				RemoveSelf.create()));
		owner.addChild(testAnimation, 3.0F);
	}
}
