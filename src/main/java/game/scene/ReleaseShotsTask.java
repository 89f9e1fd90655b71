/*
 * Plays sound 400 and applies a fixed hit to every entity in a snapshot of the scene's bullets.
 * Then it stops the hook player's type 1 actions.
 */
package game.scene;

import app.animation.AnimationPlayer;
import app.sound.SoundManager;
import game.boss.GameEntity;
import hll.kxyfyh.game.GameData;

import java.util.Vector;

final class ReleaseShotsTask implements Runnable {

    final RewardListener owner;
    private final AnimationPlayer player;

    ReleaseShotsTask(RewardListener owner, AnimationPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
	public final void run() {
        SoundManager.getInstance().play((short) 400);
        int n = GameData.getInstance().equipment[4].getLevel();
        // The hit is 50 times (1 + about 0.05 * 2^level), e.g. level 2 gives 50 * 1.2 = 60.
        float damage = (float)(50.0D * (1.0D + 0.05000000074505806D * Math.pow(2, n)));
        Iterable<GameEntity> bullets = new Vector<GameEntity>(owner.owner.bullets);
        for (GameEntity entity : bullets)
            entity.update(-damage);
        player.stopActionsByType(1);
    }
}
