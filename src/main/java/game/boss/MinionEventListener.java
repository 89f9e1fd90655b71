/*
 * At frame 8 of the minion's attack sequence, fires a bullet straight to maxX that then damages
 * the base, plays sequence 4 once and removes itself.
 */
package game.boss;

import app.core.GameConfig;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.action.tween.MoveTo;
import app.action.tween.Sequence;
import app.animation.AnimationPlayer;
import app.animation.IndexListener;
import app.animation.IntervalAction;
import app.sound.SoundManager;

//事件监听
final class MinionEventListener implements IndexListener {

	final MinionSprite minion;
	
	MinionEventListener(MinionSprite minion){
		this.minion = minion;
	}
	
	@Override
	public final void onIndexChanged(int sequenceIndex, int frameIndex) {
		// Sequence 1 is the minion's flyFrame, which phase 2 plays once as its attack.
		if(minion.getSequenceIndex()==1&&frameIndex==8) {
			SoundManager.getInstance().play((short)403);
			AnimationPlayer shotSprite = new AnimationPlayer(MinionSprite.animation);
			shotSprite.runAction(new IntervalAction(3,-1),3);
			shotSprite.setPosition(minion.getPositionX()+GameConfig.scaleHorizontal(-75), minion.getPositionY()+GameConfig.scaleVertical(19));
			minion.getParent().addChild(shotSprite,1f);
			// Duration is distance over scaled 400 per second: at scale 1, going from -95 to -170
			// takes 0.1875 s.
			shotSprite.runAction(Sequence.of(MoveTo.of((shotSprite.getPositionX()-minion.maxX)/GameConfig.scaleHorizontal(400), minion.maxX, shotSprite.getPositionY()),new RunAction(new MinionAttackEndRunnable(this,shotSprite)),new IntervalAction(4,0),RemoveSelf.create()));
		}	
	}

}
