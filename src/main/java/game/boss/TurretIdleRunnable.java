/*
 * Runnable that sets the given turret's phase to 1 through TurretSprite's static changePhase.
 */
package game.boss;

final class TurretIdleRunnable implements Runnable {
	final TurretSprite turret;

	TurretIdleRunnable(TurretSprite turret) {
		this.turret = turret;
	}

	@Override
	public final void run() {
		TurretSprite.changePhase(turret, 1);
	}
}
