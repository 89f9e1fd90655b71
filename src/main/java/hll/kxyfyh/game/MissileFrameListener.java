/*
 * Launches a homing missile when the turret's missile fire animation (index 6, the missile
 * fireAnim) reaches frame 3. The missile starts at the muzzle, 187 scaled units out along the
 * heading, and is pushed forward by an endless repeated move. A smoke animation is placed 150
 * units out and removes itself after playing.
 */
package hll.kxyfyh.game;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.action.Ease;
import app.action.Repeat;
import app.action.instant.RemoveSelf;
import app.animation.AnimationPlayer;
import app.animation.IndexListener;
import app.animation.IntervalAction;
import app.sound.SoundManager;
import app.action.tween.MoveToFixed;
import app.action.tween.Sequence;

final class MissileFrameListener implements IndexListener
{
	final Ship ship;
	MissileFrameListener(Ship ship)
	{this.ship = ship;}
	public final void onIndexChanged(int animation, int frame)
	{
		if (animation == 6 && frame == 3)//装备发射动画播放至此时发射对应装备效果。
		{
			SoundManager.getInstance().play((short)398);
			//追踪导弹
			HomingMissile missile = new HomingMissile(this, BitmapCache.getScaledBitmap(356, GameConfig.scaleX, GameConfig.scaleY));
			missile.setRotation(ship.turret.getRotation());
			missile.setPosition(ship.getPositionX() + ship.turret.getPositionX(), ship.getPositionY() + ship.turret.getPositionY());
			// Subtracting 5 degrees undoes the missile aimOffset of -5: an aim of 30 sets the
			// turret rotation to 35, so the heading comes back to 30.
			double angle = Math.toRadians(ship.turret.getRotation() - 5);
			float cos = (float)Math.cos(angle), sin = (float)Math.sin(angle);
			missile.translate(GameConfig.scaleHorizontal(187) * cos, sin * GameConfig.scaleVertical(187));
			angle = Math.toRadians(missile.getRotation() - 5);
			cos = (float)Math.cos(angle);
			sin = (float)Math.sin(angle);
			// The move repeats forever; the missile ends through the removal in
			// HomingMissile.setPosition when it leaves the screen or hits something.
			missile.runAction(Ease.of(Repeat.forever(Ease.of(
					MoveToFixed.of(1,
							cos * GameConfig.scaleHorizontal(1000),
							sin * GameConfig.scaleVertical(1000)), 0.05f)), 0.01f));
			ship.getParent().addChild(missile, 149.0f);
			//发射烟雾
			AnimationPlayer effect = new AnimationPlayer(Ship.SHIP_SHAPE);
			effect.setPosition(ship.getPositionX() + ship.turret.getPositionX(), ship.getPositionY() + ship.turret.getPositionY());
			effect.setRotation(ship.turret.getRotation());
			angle = Math.toRadians(ship.turret.getRotation() - 5);
			cos = (float)Math.cos(angle);
			sin = (float)Math.sin(angle);
			effect.translate(GameConfig.scaleHorizontal(150) * cos, sin * GameConfig.scaleVertical(150));
			effect.runAction(Sequence.of(new IntervalAction(10, 0), RemoveSelf.create()));
			ship.getParent().addChild(effect, 149.0f);
		}
	}
}
