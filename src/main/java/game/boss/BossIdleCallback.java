package game.boss;

import app.action.Action;
import app.action.Repeat;
import app.action.instant.RunAction;
import app.action.tween.Delay;
import app.action.tween.MoveToFixed;
import app.action.tween.Sequence;
import app.animation.IntervalAction;

/**
 * When the base's hp is at or below zero the boss walks on forever; otherwise the same attack
 * sequence is queued again, looping.
 */
final class BossIdleCallback implements java.lang.Runnable {

	final Boss boss;

	BossIdleCallback(Boss boss) {
		this.boss = boss;
	}

	@Override
	public final void run() {
		if ((boss.baseHp.getValue()) <= 0.0F) {
			boss.runAction(Repeat.forever(MoveToFixed.of(1.0F, Boss.moveSpeed,
					0.0F)));
		} else {

			boss.stopActionsByType(2);
			boss.stopActionsByType(3);
			boss.stopActionsByType(4);
			Action action = Sequence.of(new IntervalAction(3, 0),
					new IntervalAction(4, 0),
					new RunAction(new BossAttackCallback(boss)), Delay.of(1.0F),
					new RunAction(new BossIdleCallback(boss)));
			action.setType(4);
			boss.runAction(action);
		}
	}
}
