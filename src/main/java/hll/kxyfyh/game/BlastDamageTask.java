/*
 * Applies a missile blast: plays the blast sound, then pushes back every target within 150 scaled
 * units of the blast centre by the ship's knockback.
 */
package hll.kxyfyh.game;

import app.core.GameConfig;
import app.animation.AnimationPlayer;
import app.sound.SoundManager;
import game.boss.GameEntity;

import java.util.Vector;

final class BlastDamageTask implements Runnable
{
	final HomingMissile missile;
	private final AnimationPlayer center;
	BlastDamageTask(HomingMissile missile, AnimationPlayer center)
	{
		this.missile = missile;
		this.center = center;
	}
	public final void run()
	{
		SoundManager.getInstance().play((short)400);
		// Iterates a copy, so the shared targets vector can change while hits are being applied.
		for (GameEntity enemy : new Vector<GameEntity>((Vector<GameEntity>)missile.owner.ship.targets))
		{
			if (Math.hypot(enemy.getPositionX() - center.getPositionX(), enemy.getPositionY() - center.getPositionY()) < GameConfig.scaleHorizontal(150))
				enemy.update(-missile.owner.ship.knockback);
		}
	}
}
