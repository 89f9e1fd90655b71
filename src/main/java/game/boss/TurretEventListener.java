/*
 * At frame 2 of the turret's attack sequence, plays a sound, adds a flash child tagged 10, damages
 * the base at once and lets the flash play sequence 3 before removing itself.
 */
package game.boss;

import app.core.GameConfig;
import app.action.tween.Sequence;
import app.animation.AnimationPlayer;
import app.animation.IndexListener;
import app.animation.IntervalAction;
import app.action.instant.RemoveSelf;
import app.sound.SoundManager;

//事件监听
final class TurretEventListener implements IndexListener {

	final TurretSprite turret;
	
	TurretEventListener(TurretSprite turret){
		this.turret = turret;
	}
	
	@Override
	public final void onIndexChanged(int sequenceIndex, int frameIndex) {
		if(turret.getSequenceIndex()==1&&frameIndex==2) {
			SoundManager.getInstance().play((short)392);
			AnimationPlayer flashSprite = new AnimationPlayer(TurretSprite.animation);
			flashSprite.setPosition(GameConfig.scaleHorizontal(-49), GameConfig.scaleVertical(-7));
			// Tag 10 lets prepareAttack remove a flash still showing when the phase changes.
			turret.addChild(flashSprite,1f,10);
			turret.hitBase();
			flashSprite.runAction(Sequence.of(new IntervalAction(3,0),RemoveSelf.create()));
		}	
	}
	
}
