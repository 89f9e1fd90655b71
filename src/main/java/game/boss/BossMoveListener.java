/*
 * Animation index listener for the second boss; it fires a shot when the boss's sequence 2 reaches
 * index 6. The shot plays a sound and spawns ahead of the boss. It travels left to turnX at 400
 * scaled units per second, then runs BossShotCallback to damage the base, plays step 5 and removes
 * itself.
 */
package game.boss;

import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.action.tween.MoveTo;
import app.action.tween.Sequence;
import app.animation.AnimationPlayer;
import app.animation.IndexListener;
import app.animation.IntervalAction;
import app.core.GameConfig;
import app.sound.SoundManager;

final class BossMoveListener implements IndexListener {

	final SecondBoss boss;

	BossMoveListener(SecondBoss boss) {
		this.boss = boss;
	}

	@Override
	public final void onIndexChanged(int subindex, int index) {
		if (((boss.getSequenceIndex()) == 2)) {

			if ((index == 6)) {
				SoundManager.getInstance().play((short) 403);
				AnimationPlayer shot = new AnimationPlayer(SecondBoss.sprite);
				shot.runAction(new IntervalAction(4, -1), 3);

				shot.setPosition(boss.getPositionX()
						+ GameConfig.scaleHorizontal(-150.0F), boss
						.getPositionY()
						+ GameConfig.scaleVertical(-35.0F));

				boss.getParent().addChild(shot, 1.0F);
				// Duration is distance over speed. With unit scaling and turnX -170, a shot at x
				// 600 takes 770 / 400 = 1.925 s.
				float shotDuration = (shot.getPositionX() - boss.turnX)
						/ GameConfig.scaleHorizontal(400.0F);
				shot.runAction(Sequence.of(MoveTo.of(shotDuration, boss.turnX,
						shot.getPositionY()), new RunAction(new BossShotCallback(
						this, shot)), new IntervalAction(5, 0),
						RemoveSelf.create()));
			}
		}
	}
}
