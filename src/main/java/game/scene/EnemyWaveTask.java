/*
 * Places two hook animations at fixed offsets from the left panel, each removing itself after its
 * IntervalAction. It then runs a sequence on the scene that plays sound 400 through SoundPlayTask,
 * followed by a 0.5 second delay.
 */
package game.scene;

import app.action.Action;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.action.tween.Delay;
import app.action.tween.Sequence;
import app.core.GameConfig;

final class EnemyWaveTask implements Runnable {
	
	final GameScene owner;
	
	EnemyWaveTask(GameScene paramGameScene) {
		this.owner = paramGameScene;
	}
	
	/**
	 * Spawn a pair of animations on the left panel.
	 * 
	 * @see Runnable#run()
	 */
	@Override
	public final void run()
	{
		AnimationPlayer testAnimation =
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		
		testAnimation.setPosition(GameConfig.scaleHorizontal(50.0F), GameConfig.scaleVertical(60.0F));
		// Offsets are scaled first, then shifted by the panel's position so they stay relative to
		// the panel; leftPanel must already be set.
		testAnimation.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		// Each animation runs IntervalAction(4, 3), then RemoveSelf.create().
		testAnimation.runAction(
				Sequence.of(
						new IntervalAction(4, 3), 
						RemoveSelf.create()));
		owner.addChild(testAnimation, 4.0F);
		
		// The variable is reused for the second animation, since the first is already owned by the
		// scene.
		testAnimation =
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		testAnimation.setPosition(GameConfig.scaleHorizontal(214.0F), GameConfig.scaleVertical(145.0F));
		testAnimation.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		testAnimation.runAction( 
				Sequence.of(
						new IntervalAction(4, 3), 
						RemoveSelf.create()));
		owner.addChild(testAnimation, 4.0F);
		
		Action action1 = new RunAction( new SoundPlayTask(this) );
		Action action2 = Delay.of(0.5F);
		
		owner.runAction( Sequence.of(
				Sequence.of(action1, action2)) );
	}
}
