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
 * A minion that drifts left after spawning; after 5 s MinionAction alternates phase 1, idling
 * while moving to minX, and phase 2, whose flyFrame animation lets MinionEventListener fire a
 * bullet at maxX. Each phase change first stops the old type-2 movement and type-3 animation
 * actions.
 */
public final class MinionSprite extends GameEntity {

	static AnimationData animation;
	
	protected int phase;
	protected float phaseTime;
	protected boolean lowHealthTriggered = false; 

	protected float moveSpeed;
	protected float minX,maxX;//移动目标X坐标和子弹目标X坐标

	protected int idleFrame,flyFrame,shootFrame;
	
	
	static {
		animation=AnimationData.load((short)386,GameConfig.tryOpenIndexed(386));
		animation.buildAll(GameConfig.scaleX,GameConfig.scaleY);
	}
	
	//默认构造
	public MinionSprite() {
		this(1f);
	}

	//指定缩放
	public MinionSprite(float scale) {
		super(animation,scale,30f*scale);
		
		attackDamage=10f;
		score=30;
				
		spawnOffsetY=GameConfig.scaleVertical(-75);
		
		moveSpeed=GameConfig.scaleHorizontal(-50);
		minX=GameConfig.scaleHorizontal(-20);
		maxX=GameConfig.scaleHorizontal(-170);

		idleFrame=0;
		flyFrame=1;
		shootFrame=2;
	}
	
	//切换阶段：1为移动，2为攻击
	static void changePhase(MinionSprite minion, int phase) {
		minion.phase = phase;
		switch(phase) {
		case 1:
			minion.resetActions();
			// Phase 1 always loops idleFrame; the MoveTo lasts distance over |moveSpeed|, so at
			// scale 1 it reaches minX from x 50 in 1.4 s.
			minion.runAction(new IntervalAction(minion.idleFrame,-1),3);
			// With the base's hp not positive it drifts at a fixed speed; otherwise it moves to minX.
			if(minion.baseHp.getValue()<=0)
				minion.runAction(Repeat.forever(MoveToFixed.of(1f,minion.moveSpeed,0)),2);
			else
				minion.runAction(MoveTo.of((minion.getPositionX()-minion.minX)/Math.abs(minion.moveSpeed),minion.minX,minion.getPositionY()),2);
			break;
		case 2:
			// Zeroed on entering the attack so that MinionAction's 1-second wait restarts when
			// phase 1 resumes.
			minion.phaseTime = 0;
			minion.resetActions();
			// Plays flyFrame once; MinionEventListener fires at its frame 8, then
			// MinionResetRunnable returns to phase 1.
			minion.runAction(Sequence.of(new IntervalAction(minion.flyFrame,0),new RunAction(new MinionResetRunnable(minion))),3);
			break;
		}
	}
	
	final void resetActions() {
		stopActionsByType(2);
		stopActionsByType(3);
		stopActionsByType(4);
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
			runAction(new IntervalAction(shootFrame,-1));
			runAction(Repeat.forever(MoveToFixed.of(1f,15f,100f)));
			runAction(Sequence.of(FadeOut.of(1f),RemoveSelf.create()));
			SoundManager.getInstance().play((short)405);
		}
	}

	//生成后
	@Override
	public final void onSpawn() {
		// After 5 s MinionAction starts phase 1, whose resetActions stops this type-2 drift.
		runAction(Sequence.of(Delay.of(5f),new MinionAction(this)));
		addListener(new MinionEventListener(this));
		runAction(new IntervalAction(idleFrame,-1),3);
		runAction(Repeat.forever(MoveToFixed.of(1f,moveSpeed,0)),2);		
	}
}
