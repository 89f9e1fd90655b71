package game.boss;

import app.sound.SoundManager;

/**
 * Plays the attack sound, hits the base and picks the next attack.
 */
final class BossAttackCallback implements java.lang.Runnable {

	final Boss boss;

	BossAttackCallback(Boss boss) {
		this.boss = boss;
	}

	@Override
	public final void run() {
		SoundManager.getInstance().play((short) 404);
		boss.hitBase();
		boss.chooseAttack();
	}
}
