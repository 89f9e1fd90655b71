package game.boss;

import app.animation.SceneNode;
import app.action.Action;

//Boss动作事件
final class BossAction extends Action{

	final BossSprite boss;
	
	BossAction(BossSprite boss){
		this.boss = boss;
	}
	
	/**
	 * Never done, so it runs from onSpawn until the node's actions are dropped; phase changes are
	 * driven from update.
	 */
	@Override
	public final int getType() {//获得类型
		return 1;
	}

	@Override
	public final boolean isDone() {//是否完成
		return false;
	}

	@Override
	public final void start(SceneNode target) {//开始执行后
		super.start(target);
		BossSprite.changePhase(boss, 1);
	}

	@Override
	public final void update(float deltaTime) {//每帧执行
		switch(boss.phase) {
		case 1:
			boss.phaseTime+=deltaTime;
			// While the base's hp is not positive the boss keeps translating left; only while it
			// stands and at least 1 second has passed does it attack.
			if(boss.baseHp.getValue()<=0)
				boss.translate(boss.moveSpeed*deltaTime,0);
			else {
				if(boss.phaseTime>=1) {
					BossSprite.changePhase(boss, 2);
				}
			}
			break;
		}
	}
}
