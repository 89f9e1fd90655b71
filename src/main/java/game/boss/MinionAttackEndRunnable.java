/*
 * Runs when a minion's bullet reaches maxX: damages the base through the minion and stops the
 * bullet's looping type-3 animation before its impact sequence plays.
 */
package game.boss;

import app.animation.AnimationPlayer;

//小怪攻击结束时调用的接口
final class MinionAttackEndRunnable implements Runnable {

	final MinionEventListener listener;
	private final AnimationPlayer shotSprite;//攻击动画播放器

	MinionAttackEndRunnable(MinionEventListener listener,AnimationPlayer shotSprite) {
		this.listener = listener;
		this.shotSprite = shotSprite;
	}

	@Override
	public final void run() {
		listener.minion.hitBase();
		shotSprite.stopActionsByType(3);
	}

}
