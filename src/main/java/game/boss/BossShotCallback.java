package game.boss;

import app.animation.AnimationPlayer;

/**
 * When the shot arrives, the boss hits the base and the shot's z order is raised.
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
		owner.boss.hitBase();
		shot.stopActionsByType(3);
	}
}
