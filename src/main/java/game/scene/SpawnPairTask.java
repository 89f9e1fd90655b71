/*
 * Works like EnemyWaveTask with other offsets. It places two hook animations at scaled (150, 130)
 * and (240, 60) from the left panel, at z 4, each removing itself after IntervalAction(4, 3). A
 * scene sequence then plays sound 400 through DelayedSoundTwo, followed by a 0.5 second delay.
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

final class SpawnPairTask implements Runnable {
	
	final GameScene owner;
	
	SpawnPairTask(GameScene scene) {
		
		owner = scene;
	}
	
	@Override
	public final void run()
	{
		AnimationPlayer testAnimation =
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		
		testAnimation.setPosition(GameConfig.scaleHorizontal(150.0F), GameConfig.scaleVertical(130.0F));
		// Shifted by the panel's position, so offsets are relative to the panel; leftPanel must be
		// set first.
		testAnimation.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		testAnimation.runAction(
				Sequence.of(
						new IntervalAction(4, 3), 
						RemoveSelf.create()));
		owner.addChild(testAnimation, 4.0F);
		
		testAnimation =
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		testAnimation.setPosition(GameConfig.scaleHorizontal(240.0F), GameConfig.scaleVertical(60.0F));
		testAnimation.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		testAnimation.runAction(
				Sequence.of(
						new IntervalAction(4, 3),
						RemoveSelf.create()));
		owner.addChild(testAnimation, 4.0F);
		
		Action action1 = new RunAction( new DelayedSoundTwo(this) );
		Action action2 = Delay.of(0.5F);
		
		// The sound fires at once, and the delay only extends the sequence by 0.5 seconds.
		Sequence action4 = Sequence.of(action1, action2);
		
		owner.runAction( Sequence.of(action4) );
	}
}
