package game.boss;

import app.sound.SoundManager;

/**
 * Plays the attack sound, pushes the body back and picks the next attack.
 */
final class BossAttackCallback implements java.lang.Runnable {

	final Boss boss;

	BossAttackCallback(Boss boss) {
		this.boss = boss;
	}

	@Override
	public final void run() {
		SoundManager.getInstance().play((short) 404);
		boss.knockBack();
		boss.chooseAttack();
	}
}
