/*
 * Runnable that puts the second boss back into phase 1 and restarts its movement.
 */
package game.boss;

final class BossPhaseStarter implements java.lang.Runnable {
	final SecondBoss boss;

	BossPhaseStarter(SecondBoss boss) {
		this.boss = boss;
	}

	@Override
	public final void run() {
		boss.phase = 1;
		boss.chooseAttack();
		boss.startMoves();
	}
}
