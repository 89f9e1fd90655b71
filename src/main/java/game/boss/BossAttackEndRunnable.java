/*
 * Runs when a boss shot ends its flight: plays a sound, damages the base through the boss, stops
 * the shot's looping type-3 animation and clears its spin so the impact sequence plays upright.
 */
package game.boss;

import app.animation.AnimationPlayer;
import app.sound.SoundManager;

//Boss攻击结束时调用的接口
final class BossAttackEndRunnable implements Runnable {

	final BossEventListener listener;
	private final AnimationPlayer shotSprite;//攻击动画播放器
	
	BossAttackEndRunnable(BossEventListener listener,AnimationPlayer shotSprite) {
		this.listener = listener;
		this.shotSprite = shotSprite;
	}
	
	@Override
	public final void run() {
		SoundManager.getInstance().play((short)400);
		listener.boss.hitBase();
		shotSprite.stopActionsByType(3);
		shotSprite.setRotation(0f);
	}

}
