package game.boss;

import app.animation.AnimationPlayer;

/**
 * When the shot arrives, pushes the boss's body back and raises the shot's z order.
 */
final class BossShotCallback implements java.lang.Runnable {

	private final AnimationPlayer shot;
	final BossMoveListener owner;

	BossShotCallback(BossMoveListener owner, AnimationPlayer shot) {
		this.owner = owner;
		this.shot = shot;
	}

	@Override
	public final void run() {
		owner.boss.knockBack();
		shot.stopActionsByType(3);
	}
}
