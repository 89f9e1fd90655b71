/*
 * Hands one spawned entity to the spawner's callback when ActionScheduler fires it, ignoring dt.
 */
package hll.kxyfyh.game;

import app.action.NodeListener;
import game.boss.GameEntity;

final class SpawnFinishAction implements NodeListener {
    final TargetSpawner spawner;
    private final GameEntity entity;

    SpawnFinishAction(TargetSpawner targetSpawner, GameEntity gameEntity) {
        this.spawner = targetSpawner;
        this.entity = gameEntity;
    }

    @Override
    public final void update(float dt) {
        this.spawner.callback.onEntity(this.entity);
    }
}
