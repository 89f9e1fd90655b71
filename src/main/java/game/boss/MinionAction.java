package game.boss;

import app.animation.SceneNode;
import app.action.Action;

//小怪动作事件
final class MinionAction extends Action{

	final MinionSprite minion;

	MinionAction(MinionSprite minion){
		this.minion = minion;
	}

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
		MinionSprite.changePhase(minion, 1);
	}

	@Override
	public final void update(float deltaTime) {//每帧执行
		switch(minion.phase) {
		case 1:
			minion.phaseTime+=deltaTime;
			// Same rule as BossAction: attack only while the base stands, 1 s into the phase.
			if(minion.baseHp.getValue()<=0)
				minion.translate(minion.moveSpeed*deltaTime,0);
			else {
				if(minion.phaseTime>=1) {
					MinionSprite.changePhase(minion, 2);
				}
			}
			break;
		}
	}
}
