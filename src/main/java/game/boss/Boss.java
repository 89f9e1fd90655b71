/*
 * First boss, with a life of 200 × scale (40 × scale, multiplied by five in GameEntity). On spawn
 * it walks left until it reaches a fixed x, then loops attacks against the base. Below 30% life it
 * switches its type-3 animation from spread to shot once and launches a short effect. When life
 * drops below zero it stops updating, plays a death animation, fades out and removes itself.
 */
package game.boss;

import app.action.ActionRunner;
import app.action.instant.RemoveSelf;
import app.action.ease.ElasticOut;
import app.action.tween.Delay;
import app.action.tween.FadeOut;
import app.action.tween.MoveToFixed;
import app.action.tween.Sequence;
import app.animation.AnimationData;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.core.GameConfig;
import app.sound.SoundManager;

public final class Boss extends GameEntity {

	/** Boss 动画数据 **/
	private static AnimationData sprite;

	/** 狂暴状态标记 **/
	private boolean enraged;

	/** Boss 的移动速度 **/
	static final float moveSpeed;

	/** Boss 停止前进的 X 坐标 **/
	static final float turnX;

	static {
		sprite = AnimationData.load((short) 382, GameConfig
				.tryOpenIndexed(382));
		sprite.buildAll(GameConfig.scaleX, GameConfig.scaleY);
		moveSpeed = GameConfig.scaleHorizontal(-40F);
		turnX = GameConfig.scaleHorizontal(-140F);
	}

	/** 构建 Boss 对象，默认缩放比例为 1.0 **/
	public Boss() {
		this(1.0F);
	}

	/**
	 * 构建一个 Boss 对象
	 * 
	 * @param scale
	 *            缩放比例因子
	 */
	public Boss(float scale) {
		super(sprite, scale, 40F * scale);
		attackDamage = 10F;
		score = 35;
		dropSpeed = GameConfig.scaleVertical(-30F);
		spawnOffsetY = GameConfig.scaleVertical(-67F);
	}

	/** 选择并执行 Boss 的攻击动作 **/
	final void chooseAttack() {
		stopActionsByType(3);
		// The life ratio picks the animation. With maxLife 200, life 59 gives 0.295 and the shot
		// animation; life 60 gives exactly 0.3 and the spread.
		if (life / maxLife < 0.3F) {
			runAction(new BossShotAction(this));
		} else {
			runAction(new BossSpreadAction(this));
		}
	}

	@Override
	public final void update(float delta) {

		// Dead bosses skip updates, so the death branch below runs only on the update that first
		// pushes life below zero.
		if (life < 0.0F) {
			return;
		}

		super.update(delta);

		if (life < 0.0F) {
			ActionRunner.getInstance().remove(this);
			runAction(new IntervalAction(5, 0));
			runAction(Sequence.of(Delay.of(2.0F), FadeOut.of(0.3F),
					RemoveSelf.create()));
			SoundManager.getInstance().play((short) 393);
			return;
		}

		if (!enraged) {
			if ((double) ((life / maxLife)) < 0.3d) {
				enraged = true;
				chooseAttack();
				AnimationPlayer spitEffect = new AnimationPlayer(sprite);
				spitEffect.runAction(new IntervalAction(2, -1));

				spitEffect
						.setPosition(getPositionX()
								+ GameConfig.scaleHorizontal(-10F),
								getPositionY() + GameConfig.scaleVertical(-31F));

				getParent().addChild(spitEffect, getZIndex() + 1.0F);

				spitEffect.runAction(ElasticOut.of(MoveToFixed.of(3.0F,
						GameConfig.scaleHorizontal(150F), GameConfig
								.scaleVertical(-40F)), 4.0F));

				spitEffect.runAction(Sequence.of(FadeOut.of(1.0F),
						RemoveSelf.create()));
			}
		}
	}

	@Override
	public final void onSpawn() {
		runAction(new BossChargeAction(this));
		chooseAttack();
		// Cleared after chooseAttack, so the enraged check in update can still fire later.
		enraged = false;
	}
}
