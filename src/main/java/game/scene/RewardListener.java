/*
 * Fires a reward strike when the energy counter is full. It empties energy, hides the overlay,
 * plays sound 399 and drops four hook animations, each running ReleaseShotsTask when it lands.
 */
package game.scene;

import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.sound.SoundManager;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.sprite.Sprite;
import app.action.tween.Delay;
import app.action.tween.MoveTo;
import app.action.tween.Sequence;
import app.sprite.BitmapSprite;
import app.sprite.SpriteClickListener;
import app.core.GameConfig;
import hll.kxyfyh.game.HookScene;

final class RewardListener implements SpriteClickListener {

    private final BitmapSprite overlay;

    final GameScene owner;

    RewardListener(GameScene mouseReceiver, BitmapSprite overlay2) {
        this.owner = mouseReceiver;
        this.overlay = overlay2;
    }

    @Override
	public final void onSpriteClick(Sprite dummy) {
        // Proceeds only at or above maximum, e.g. 100 of 100 fires and 99.5 does nothing.
        if (!(owner.energy.getValue() < owner.energy.getMax())) {
            this.overlay.setActive(false);
            owner.energy.setValue(0.0F);
            SoundManager.getInstance().play((short) 399);
            for (int n = 0; n < 4; n++) {
                AnimationPlayer player = new AnimationPlayer(HookScene.hookAnimation);
                // Columns are at scaled x -43, 107, 257 and 407, all starting at scaled y -400.
                player.setPosition(GameConfig.scaleHorizontal(-43 + n * 150), GameConfig.scaleVertical(-400.0F));
                // Tag 1 is what ReleaseShotsTask later stops with stopActionsByType(1).
                player.runAction(new IntervalAction(2, -1), 1);
                // Staggered 0.1 s per column, each waits 2 s, drops in 0.5 s to y 155 keeping its
                // x, hits, plays IntervalAction(3, 0), then removes itself.
                Sequence action3 = Sequence.of(
                        Delay.of(n * 0.1F),
                        Delay.of(2.0F),
                        MoveTo.of(0.5F, player.getPositionX(), GameConfig.scaleVertical(155.0F)),
                        new RunAction(new ReleaseShotsTask(this, player)),
                        new IntervalAction(3, 0),
                        RemoveSelf.create());
                player.runAction(action3);
                owner.addChild(player, 149.0F);
            }
        }
    }
}
