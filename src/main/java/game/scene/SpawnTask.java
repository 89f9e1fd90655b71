/*
 * Single-animation variant that places one hook animation at scaled (40, 160) from the left panel,
 * at z 4, removed after IntervalAction(4, 3). DelayedSound then plays sound 400 ahead of a 0.5
 * second delay on the scene.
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

final class SpawnTask implements Runnable {
	
	final GameScene owner;
	
	SpawnTask(GameScene scene)
	{
		owner = scene;
	}
	
	@Override
	public final void run()
	{
		AnimationPlayer animator =
			new AnimationPlayer(hll.kxyfyh.game.HookScene.hookAnimation);
		
		animator.setPosition(GameConfig.scaleHorizontal(40.0F), GameConfig.scaleVertical(160.0F));
		// Shifting by the panel's position makes the offset relative to the panel, so leftPanel
		// must not be null.
		animator.translate(owner.leftPanel.getPositionX(), owner.leftPanel.getPositionY());
		
		Action action1 = new IntervalAction(4, 3);
		Action action2 = RemoveSelf.create();
		
		animator.runAction( Sequence.of(action1, action2) );
		owner.addChild(animator, 4.0F);
		
		RunAction action3 = new RunAction( new DelayedSound(this) );
		Action action4 = Delay.of(0.5F);
		
		Sequence action6 = Sequence.of(action3, action4);
		
		owner.runAction( Sequence.of(action6) );
	}
}
