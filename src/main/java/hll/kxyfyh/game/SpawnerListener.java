/*
 * Forwards every entity death to TargetSpawner.countDeath and ignores which entity died, so deaths
 * only count toward the next batch.
 */
package hll.kxyfyh.game;

import game.boss.DeathListener;
import game.boss.GameEntity;

final class SpawnerListener implements DeathListener {
    final TargetSpawner spawner;

    SpawnerListener(TargetSpawner targetSpawner) {
        this.spawner = targetSpawner;
    }

    @Override
    public final void onDeath(GameEntity e) {
        TargetSpawner.countDeath(this.spawner);
    }
}
