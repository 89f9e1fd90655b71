/*
 * Type-2 action that moves the boss left by moveSpeed per second each frame. Once the boss passes
 * turnX while the base still has hp, it snaps to turnX, finishes, and cancels the boss's type 2–4
 * actions. It then starts the attack loop: two animation steps, the attack callback, a one-second
 * pause, and the idle callback that queues the same loop again.
 */
package game.boss;

import app.action.Action;
import app.action.instant.RunAction;
import app.action.tween.Delay;
import app.action.tween.Sequence;
import app.animation.IntervalAction;
import app.animation.SceneNode;

final class BossChargeAction extends Action {

	final Boss boss;

	BossChargeAction(Boss boss) {
		this.boss = boss;
	}

	/** 是否已经完成动作 **/
	boolean finished;

	@Override
	public final int getType() {
		return 2;
	}

	@Override
	public final void update(float delta) {
		boss.translate(delta * Boss.moveSpeed, 0.0F);
		// While the base's hp is at or below zero the boss keeps walking without stopping at
		// turnX.
		if (!((boss.baseHp.getValue()) <= 0.0F)) {

			if (boss.getPositionX() < Boss.turnX) {
				boss.setPosition(Boss.turnX, boss.getPositionY());
				finished = true;
				boss.stopActionsByType(2);
				boss.stopActionsByType(3);
				boss.stopActionsByType(4);
				Action action = Sequence.of(new IntervalAction(3, 0),
						new IntervalAction(4, 0),
						new RunAction(new BossAttackCallback(boss)),
						Delay.of(1.0F), new RunAction(new BossIdleCallback(boss)));
				// Tagged type 4 so the idle callback's stopActionsByType(4) replaces it with the
				// next loop.
				action.setType(4);
				boss.runAction(action);
			}
		}

	}

	@Override
	public final void start(SceneNode node) {
		super.start(node);
		finished = false;
	}

	@Override
	public final boolean isDone() {
		return finished;
	}
}
