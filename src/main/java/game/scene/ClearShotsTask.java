/*
 * Plays sound 400 and runs update on every entity in a snapshot of the scene's bullets, passing
 * each one minus its own life minus 5. Then it stops the player's type 1 actions.
 */
package game.scene;

import app.animation.AnimationPlayer;
import app.sound.SoundManager;
import game.boss.GameEntity;
import hll.kxyfyh.game.GameData;

import java.util.Vector;

final class ClearShotsTask implements Runnable {
    final GameScene owner;
    private final AnimationPlayer player;

    ClearShotsTask(GameScene scene, AnimationPlayer player2) {
        this.owner = scene;
        this.player = player2;
    }

    @Override
	public final void run() {
        SoundManager.getInstance().play((short) 400);
        // the result is not used
        Math.pow(2.0D, GameData.getInstance().equipment[4].getLevel());
        Iterable<GameEntity> bullets = new Vector<GameEntity>(this.owner.bullets);
        for (GameEntity entity : bullets) {
            // For example, an entity with life 30 gets update(-35).
            entity.update(-entity.getLife() - 5.0F);
        }
        player.stopActionsByType(1);
    }
}
