/*
 * A missile sprite that tests for impact each time its position is set, so the move action that
 * drives it also drives collision. Once it moves past the right edge or above the top bound, it is
 * just removed. When it reaches ground level or comes within 20 scaled units of a boss or minion,
 * it is removed and a blast animation runs BlastDamageTask at that spot.
 */
package hll.kxyfyh.game;

import app.core.GameConfig;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.geom.Sprite;
import app.action.tween.Parallel;
import app.action.tween.Sequence;
import game.boss.BossSprite;
import game.boss.GameEntity;
import game.boss.MinionSprite;

import java.util.Vector;

final class HomingMissile extends TextureNode
{
	final MissileFrameListener owner;
	HomingMissile(MissileFrameListener owner, Sprite sprite)
	{
		super(sprite);
		this.owner = owner;
	}
	public final void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		SceneNode parent = getParent();
		if (parent != null)
		{
			if (x > GameConfig.designWidth || y < -GameConfig.designHeight)
				parent.removeChild(this, true);
			else//未超出屏幕范围，检查是否落地或碰到目标。
			{
				// Ground counts as y at or beyond scaleVertical(180); only BossSprite and
				// MinionSprite targets can stop the missile before that.
				boolean grounded = y >= GameConfig.scaleVertical(180);
				if (!grounded)
				{
					for (GameEntity entity : (Vector<GameEntity>)owner.ship.targets)
					{
						if (entity instanceof BossSprite || entity instanceof MinionSprite)
						{
							grounded = Math.hypot(entity.getPositionX() - x, entity.getPositionY() - y) < GameConfig.scaleHorizontal(20);
							if (grounded)
								break;
						}
					}
				}
				if (grounded)
				{
					// The parent is held in a local, so the blast can still be added after this
					// node is removed.
					parent.removeChild(this, true);
					//爆炸伤害。
					AnimationPlayer blast = new AnimationPlayer(BossSprite.animation);
					blast.setPosition(x, y - GameConfig.scaleVertical(20));
					blast.runAction(Sequence.of(Parallel.of(new IntervalAction(6, 0),
							new RunAction(new BlastDamageTask(this, blast))), RemoveSelf.create()));
					parent.addChild(blast, 149.0f);
				}
			}
		}
	}
}
