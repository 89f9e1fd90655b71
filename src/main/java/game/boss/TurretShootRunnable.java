/*
 * Runs once the turret's approach and wait end, switching it to attack phase 2.
 */
package game.boss;

//小炮开始攻击时调用的接口
final class TurretShootRunnable implements Runnable  {

	final TurretSprite turret;
	
	TurretShootRunnable(TurretSprite turret){
		this.turret = turret;
	}
	
	@Override
	public final void run() {
		TurretSprite.changePhase(turret, 2);
	}

}
