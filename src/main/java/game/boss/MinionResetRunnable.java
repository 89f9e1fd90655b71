/*
 * Runs after a minion's attack sequence ends and returns it to phase 1.
 */
package game.boss;

//小怪重置时调用的接口
final class MinionResetRunnable implements Runnable {

	final MinionSprite minion;

	MinionResetRunnable(MinionSprite minion){
		this.minion = minion;
	}

	@Override
	public final void run() {
		MinionSprite.changePhase(minion, 1);
	}

}
