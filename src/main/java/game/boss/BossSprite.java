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
import app.action.tween.Parallel;
import app.action.tween.Sequence;
import app.animation.AnimationData;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.sound.SoundManager;

/**
 * A boss that drifts left after spawning; after 5 s BossAction alternates phase 1, moving toward
 * minX, and phase 2, whose shoot animation lets BossEventListener launch a shot. Phase changes
 * swap the type-2 movement and type-3 animation actions, and update handles death and a one-time
 * low-health switch.
 */
public final class BossSprite extends GameEntity {

	/**
	 * Shared by all bosses and by the sprites they spawn.
	 */
	public static AnimationData animation;
	
	protected int phase;
	/**
	 * Seconds spent in phase 1 since the last attack; BossAction attacks when it reaches 1, and
	 * entering phase 2 zeroes it.
	 */
	protected float phaseTime;
	protected boolean lowHealthTriggered = false; 
	
	protected float moveSpeed;
	protected float minX;
	
	protected int idleFrame,flyFrame,shootFrame,deathFrame,chargeFrame;

	static {
		animation=AnimationData.load((short)379,GameConfig.tryOpenIndexed(379));
		animation.buildAll(GameConfig.scaleX,GameConfig.scaleY);
	}

	public BossSprite() {
		this(1f);
	}

	public BossSprite(float scale) {
		super(animation,scale,60f*scale);
		
		attackDamage=30f;
		score=60;
		
		speedX=GameConfig.scaleHorizontal(-13);
		dropSpeed=GameConfig.scaleVertical(-50);

		spawnOffsetX=GameConfig.scaleHorizontal(-25);
		spawnOffsetY=GameConfig.scaleVertical(-105);
		
		moveSpeed=GameConfig.scaleHorizontal(-30);
		minX=GameConfig.scaleHorizontal(180);
		
		idleFrame=0;
		flyFrame=1;
		shootFrame=2;
		deathFrame=3;
		chargeFrame=4;
	}
	
	//切换阶段：1为移动，2为攻击
	static void changePhase(BossSprite boss, int phase) {
		boss.phase = phase;
		switch(phase) {
		case 1:
			boss.resetActions();
			boss.chooseFrameAndMove();
			break;
		case 2:
			boss.phaseTime = 0;
			boss.resetActions();
			// Plays shootFrame once, then BossResetRunnable returns to phase 1.
			boss.runAction(Sequence.of(new IntervalAction(boss.shootFrame,0),new RunAction(new BossResetRunnable(boss))),3);
			break;
		}
	}
	
	final void chooseFrameAndMove() {
		// Below 30% health the idle sequence replaces the fly sequence.
		runAction(new IntervalAction(life/maxLife<0.3f?idleFrame:flyFrame,-1),3);
		// Duration is distance over |moveSpeed|: at scale 1, going from x 480 to minX 180 at 30
		// per second takes 10 s.
		runAction(MoveTo.of((getPositionX()-minX)/Math.abs(moveSpeed),minX,getPositionY()),2);		
	}
	
	final void resetActions() {
		stopActionsByType(2);
		stopActionsByType(3);
		stopActionsByType(4);
	}
	
	//更新
	@Override
	public final void update(float deltaTime) {
		// Once life is negative, later updates skip everything, so the death block below runs just
		// in the frame life first turns negative.
		if(life<0)return;
		super.update(deltaTime);
		if(life<0) {
			ActionRunner.getInstance().remove(this);
			runAction(new IntervalAction(deathFrame,0));
			runAction(Sequence.of(Delay.of(1f),FadeOut.of(.3f),RemoveSelf.create()));
			SoundManager.getInstance().play((short)393);
		}else if(!lowHealthTriggered&&life/maxLife<0.3) {
			// Set first so this switch to the low-health frame and the charge effect happens once.
			lowHealthTriggered = true;
			resetActions();
			chooseFrameAndMove();
			
			AnimationPlayer effectSprite = new AnimationPlayer(animation);
			effectSprite.setPosition(getPositionX(), getPositionY());
			getParent().reAddChild(effectSprite);
			effectSprite.runAction(Sequence.of(Parallel.of(new IntervalAction(chargeFrame,0),FadeOut.of(1f)),RemoveSelf.create()));
		}
	}

	//生成后
	@Override
	public final void onSpawn() {
		runAction(Sequence.of(Delay.of(5f),new BossAction(this)));
		addListener(new BossEventListener(this));
		runAction(new IntervalAction(flyFrame,-1),3);
		runAction(Repeat.forever(MoveToFixed.of(1f,moveSpeed,0)),2);		
	}
}
