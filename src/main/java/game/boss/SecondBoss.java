/*
 * Second boss with a life of 250 × scale. On spawn it loops its attack frame and walks left for
 * five seconds; then BossPhaseAction alternates walking and charging, and BossMoveListener fires
 * shots from animation sequence 2. Below 30% life it re-picks its movement animation once and
 * spawns a fading effect. Below zero it plays its retreat frame, fades and removes itself.
 */
package game.boss;

import app.action.ActionRunner;
import app.action.Repeat;
import app.action.instant.RemoveSelf;
import app.action.tween.Delay;
import app.action.tween.FadeOut;
import app.action.tween.MoveTo;
import app.action.tween.MoveToFixed;
import app.action.tween.Parallel;
import app.action.tween.Sequence;
import app.animation.AnimationData;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.core.GameConfig;
import app.sound.SoundManager;

public final class SecondBoss extends GameEntity {

	/**
	 * Package-visible so BossMoveListener can build shot players from the same data.
	 */
	static AnimationData sprite;

	protected int phase;
	protected boolean enraged;
	protected float phaseTimer;
	protected float attackSpeed;
	protected float moveSpeed;
	protected float turnX;
	protected int idleFrame;
	protected int attackFrame;
	protected int chargeFrame;
	protected int retreatFrame;
	protected int finalFrame;

	static {
		sprite = AnimationData.load((short) 381, GameConfig
				.tryOpenIndexed(381));
		sprite.buildAll(GameConfig.scaleX, GameConfig.scaleY);
	}

	public SecondBoss() {
		this(1.0F);
	}

	public SecondBoss(float scale) {
		super(sprite, scale, 50F * scale);
		enraged = false;
		attackDamage = 20F;
		score = 60;
		speedX = GameConfig.scaleHorizontal(-13F);
		dropSpeed = GameConfig.scaleVertical(-40F);
		spawnOffsetX = GameConfig.scaleHorizontal(-16F);
		spawnOffsetY = GameConfig.scaleVertical(-88F);
		attackSpeed = GameConfig.scaleHorizontal(-35F);
		moveSpeed = GameConfig.scaleHorizontal(-20F);
		turnX = GameConfig.scaleHorizontal(-170F);
		idleFrame = 0;
		attackFrame = 1;
		chargeFrame = 2;
		retreatFrame = 3;
		finalFrame = 6;
	}

	/**
	 * Clears the type 2, 3 and 4 actions; callers then queue fresh ones.
	 */
	final void chooseAttack() {
		stopActionsByType(2);
		stopActionsByType(3);
		stopActionsByType(4);
	}

	final void startMoves() {
		// Below 30% life the idle frame loops instead of the attack frame; for example, life 70 of
		// 250 gives 0.28 and picks idleFrame.
		runAction(new IntervalAction(
				((life / maxLife < 0.3F) ? idleFrame : attackFrame),
				-1), 3);
		// MoveTo targets x = moveSpeed, and the time is distance over |attackSpeed|. With unit
		// scale, starting from x 400 this gives (400 + 20) / 35 = 12 s.
		float duration = (getPositionX() - moveSpeed) / Math.abs(attackSpeed);
		runAction(MoveTo.of(duration, moveSpeed, getPositionY()), 2);
	}

	@Override
	public final void update(float delta) {
		// Dead entities skip updates, so the death branch runs only on the frame in which life
		// first goes below zero.
		if ((life < 0.0F)) {
			return;
		}
		super.update(delta);

		if ((life < 0.0F)) {
			ActionRunner.getInstance().remove(this);
			runAction(new IntervalAction(retreatFrame, 0));
			runAction(Sequence.of(Delay.of(1.0F), FadeOut.of(0.3F),
					RemoveSelf.create()));
			SoundManager.getInstance().play((short) 393);
		} else {
			if (!enraged) {
				if ((double) ((life / maxLife)) < 0.3d) {
					enraged = true;
					chooseAttack();
					startMoves();
					AnimationPlayer spitEffect = new AnimationPlayer(sprite);
					spitEffect.setPosition(getPositionX(), getPositionY());
					getParent().addChild(spitEffect, getZIndex() + 1.0F);
					spitEffect.runAction(Sequence.of(Parallel.of(
							new IntervalAction(finalFrame, 0), FadeOut.of(1.0F)),
							RemoveSelf.create()));
				}
			}
		}
	}

	@Override
	public final void onSpawn() {
		runAction(Sequence.of(Delay.of(5.0F), new BossPhaseAction(this)));
		addListener(new BossMoveListener(this));
		runAction(new IntervalAction(attackFrame, -1), 3);
		runAction(Repeat.forever(MoveToFixed.of(1.0F, attackSpeed, 0.0F)),
				2);
	}
}
