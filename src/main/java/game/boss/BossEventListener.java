/*
 * At frame 6 of the boss's shoot sequence, launches a spinning shot on the boss's parent along a
 * leftward Bezier path; at the path's end BossAttackEndRunnable damages the base, then the shot
 * plays sequence 6 once and removes itself.
 */
package game.boss;

import app.core.GameConfig;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.action.tween.BezierPoints;
import app.action.tween.BezierTween;
import app.action.tween.Parallel;
import app.action.tween.RotateBy;
import app.action.tween.Sequence;
import app.animation.AnimationPlayer;
import app.animation.IndexListener;
import app.animation.IntervalAction;
import app.geom.FloatPoint;
import app.sound.SoundManager;

//事件监听
final class BossEventListener implements IndexListener {

	final BossSprite boss;
	
	BossEventListener(BossSprite boss){
		this.boss = boss;
	}
	
	@Override
	public final void onIndexChanged(int sequenceIndex, int frameIndex) {
		// Checks the boss's own current sequence, not the argument; 2 is the shootFrame played
		// during an attack.
		if(boss.getSequenceIndex()==2&&frameIndex==6) {
			SoundManager.getInstance().play((short)402);
			AnimationPlayer shotSprite = new AnimationPlayer(BossSprite.animation);
			// Type 3, so the end runnable can stop this loop on impact.
			shotSprite.runAction(new IntervalAction(5,-1),3);
			shotSprite.setPosition(boss.getPositionX()+GameConfig.scaleHorizontal(-80), boss.getPositionY()+GameConfig.scaleVertical(-150));
			boss.getParent().addChild(shotSprite,1f);
			float totalPathLength = shotSprite.getPositionX() + GameConfig.scaleHorizontal(200);
			BezierPoints points = new BezierPoints();
			points.start = new FloatPoint(0,0);
			points.control1 = new FloatPoint(GameConfig.scaleHorizontal(-200)-shotSprite.getPositionX(),GameConfig.scaleVertical(30)-shotSprite.getPositionY());
	        // totalPathLength is already scaled.
	        points.control2 = new FloatPoint(points.start.x - totalPathLength/3,points.start.y - GameConfig.scaleVertical(200));
			// Points are relative to the start; at scale 1 with the shot at x 100, totalPathLength
			// is 300, control2 is (-100, -200) and end is (-240, -250).
			points.end = new FloatPoint(points.start.x - totalPathLength*4/5,points.start.y - GameConfig.scaleVertical(250));
			shotSprite.runAction(Sequence.of(Parallel.of(BezierTween.of(points),RotateBy.of()),new RunAction(new BossAttackEndRunnable(this,shotSprite)),new IntervalAction(6,0),RemoveSelf.create()));
		}	
	}
	
}
