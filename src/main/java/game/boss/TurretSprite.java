package game.boss;

import app.core.GameConfig;
import app.action.ActionRunner;
import app.action.Repeat;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.action.tween.Delay;
import app.action.tween.FadeOut;
import app.action.tween.MoveTo;
import app.action.tween.MoveToFixed;
import app.action.tween.Sequence;
import app.animation.AnimationData;
import app.animation.IntervalAction;
import app.sound.SoundManager;

/**
 * A turret that moves straight toward minX on spawn, fires after at least 1 s, then runs
 * TurretIdleRunnable once its attack sequence ends. While the base hp is not positive it only
 * drifts left. prepareAttack clears the flash child and the movement and animation actions before
 * each phase change.
 */
public final class TurretSprite extends GameEntity {

	static AnimationData animation;
	
	protected int phase;
	protected float phaseTime;
	protected boolean hasFired = false;

	protected float moveSpeed;
	protected float minX;

	protected int idleFrame, attackFrame, deathFrame;

	static {
		animation=AnimationData.load((short)380,GameConfig.tryOpenIndexed(380));
		animation.buildAll(GameConfig.scaleX,GameConfig.scaleY);
	}

	public TurretSprite() {
		this(1f);
	}

	public TurretSprite(float scale) {
		super(animation,scale,40f*scale);
		
		attackDamage=20f;
		score=55;
		
		speedX=GameConfig.scaleHorizontal(-13);

		spawnOffsetY=GameConfig.scaleVertical(-75);
		
		moveSpeed=GameConfig.scaleHorizontal(-50);
		minX=GameConfig.scaleHorizontal(-20);
		
		idleFrame=0;
		attackFrame=1;
		deathFrame=2;
	}
	
	/**
	 * Removes the tag-10 flash added by TurretEventListener and stops action types 2, 3 and 4.
	 */
	final void prepareAttack() {
		removeChildByTag(10,true);
		stopActionsByType(2);
		stopActionsByType(3);
		stopActionsByType(4);
	}
	
	//切换阶段：1为移动，2为攻击
	static void changePhase(TurretSprite turret, int phase) {
		turret.phase = phase;
		switch(phase) {
		case 1:
			turret.prepareAttack();
			turret.chase();
			break;
		case 2:
			turret.phaseTime = 0;
			turret.prepareAttack();
			turret.runAction(Sequence.of(new IntervalAction(turret.attackFrame,0),new RunAction(new TurretIdleRunnable(turret))),3);
			break;
		}
	}
	
	final void chase() {
		runAction(new IntervalAction(idleFrame,-1),3);
		if(baseHp.getValue()<=0)
			runAction(Repeat.forever(MoveToFixed.of(1f,moveSpeed,0)),2);
		else {
		    // Travel time at |moveSpeed|; the Delay pads the total to at least 1 s: at scale 1,
		    // from x 30 it moves 1 s and waits 0, and from x 0 it moves 0.4 s and waits 0.6 s.
		    float time = (getPositionX()-minX)/Math.abs(moveSpeed);
			runAction(Sequence.of(MoveTo.of(time,minX,getPositionY()),Delay.of(Math.max(1f-time,0f)),new RunAction(new TurretShootRunnable(this))),2);
		}
	}
	
	//更新
	@Override
	public final void update(float deltaTime) {
		// Negative life returns at once, so the death block runs only in the frame life first goes
		// negative.
		if(life<0)return;
		super.update(deltaTime);
		if(life<0) {
			ActionRunner.getInstance().remove(this);
			runAction(new IntervalAction(deathFrame,-1));
			runAction(Repeat.forever(MoveToFixed.of(1f,70f,200f)));
			runAction(Sequence.of(FadeOut.of(1f),RemoveSelf.create()));
			SoundManager.getInstance().play((short)405);
		}
	}

	//生成后
	@Override
	public final void onSpawn() {
		chase();
		addListener(new TurretEventListener(this));
	}
}
