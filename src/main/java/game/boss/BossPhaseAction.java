/*
 * Endless type-1 driver of the second boss's phases. Starting it sets phase 1 and begins movement.
 * In phase 1 it adds up frame time and, after one second, switches to phase 2, stops movement and
 * plays the charge frame once before BossPhaseStarter returns to phase 1. While the base's hp is
 * at or below zero, phase 1 only walks the boss left.
 */
package game.boss;

import app.action.Action;
import app.action.instant.RunAction;
import app.action.tween.Sequence;
import app.animation.IntervalAction;
import app.animation.SceneNode;

final class BossPhaseAction extends Action {

	final SecondBoss boss;

	BossPhaseAction(SecondBoss boss) {
		this.boss = boss;
	}

	@Override
	public final int getType() {
		return 1;
	}

	@Override
	public final void update(float delta) {
		switch (boss.phase) {
		case 1:

			boss.phaseTimer += delta;
			// With the base's hp at or below zero the boss advances and the phase timer does
			// not trigger a switch.
			if (boss.baseHp.getValue() <= 0.0F) {
				boss.translate(boss.attackSpeed * delta, 0.0F);
				break;
			}

			if (boss.phaseTimer >= 1.0F) {
				boss.phase = 2;
				boss.phaseTimer = 0.0F;
				boss.chooseAttack();
				boss.runAction(
						Sequence.of(new IntervalAction(boss.chargeFrame, 0),
								new RunAction(new BossPhaseStarter(boss))), 3);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void start(SceneNode node) {
		super.start(node);
		boss.phase = 1;
		boss.chooseAttack();
		boss.startMoves();
	}

	@Override
	public final boolean isDone() {
		return false;
	}

}
