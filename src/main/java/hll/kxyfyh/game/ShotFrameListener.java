/*
 * Fires the laser when the turret's laser fire animation (index 4) reaches frame 2. hitTarget
 * resolves the hit, and a muzzle flash placed 120 scaled units along the turret rotation plays
 * animation 12, then removes itself.
 */
package hll.kxyfyh.game;

import app.core.GameConfig;
import app.action.instant.RemoveSelf;
import app.animation.AnimationPlayer;
import app.animation.IndexListener;
import app.animation.IntervalAction;
import app.action.tween.Sequence;

final class ShotFrameListener implements IndexListener
{
	final Ship ship;
	ShotFrameListener(Ship ship)
	{this.ship = ship;}
	public final void onIndexChanged(int animation, int frame)
	{
		if (animation == 4 && frame == 2)
		{
			Ship.hitTarget(ship);
			//发射效果
			AnimationPlayer effect = new AnimationPlayer(Ship.SHIP_SHAPE);
			effect.setPosition(ship.getPositionX() + ship.turret.getPositionX(), ship.getPositionY() + ship.turret.getPositionY());
			effect.setRotation(ship.turret.getRotation());
			// There is no 5-degree correction here because the laser aimOffset is 0, so the turret
			// rotation equals the aim.
			double angle = Math.toRadians(ship.turret.getRotation());
			float cos = (float)Math.cos(angle), sin = (float)Math.sin(angle);
			effect.translate(GameConfig.scaleHorizontal(120) * cos, sin * GameConfig.scaleVertical(120));
			effect.runAction(Sequence.of(new IntervalAction(12, 0), RemoveSelf.create()));
			ship.getParent().addChild(effect, 149.0f);
		}
	}
}
