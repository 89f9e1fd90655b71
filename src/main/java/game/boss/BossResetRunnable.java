/*
 * Runs after the boss's attack sequence ends and returns the boss to phase 1, moving again.
 */
package game.boss;

//Boss重置时调用的接口
final class BossResetRunnable implements Runnable {

	final BossSprite boss;
	
	BossResetRunnable(BossSprite boss){
		this.boss = boss;
	}
	
	@Override
	public final void run() {
		BossSprite.changePhase(boss, 1);
	}

}
