/*
 * Schedules one CycleStep on the scene, wrapped in a RunAction inside a single-step Sequence, to
 * switch the banner.
 */
package game.scene;

import app.action.Action;
import app.action.instant.RunAction;
import app.action.tween.Sequence;

final class CycleStartTask implements Runnable {
	
	final GameScene _scene;
	
	CycleStartTask(GameScene scene)
	{
		_scene = scene;
	}
	
	@Override
	public final void run()
	{
		Action action1 = new RunAction( new CycleStep(this) );
		
		_scene.runAction( Sequence.of(action1) );
	}
}
