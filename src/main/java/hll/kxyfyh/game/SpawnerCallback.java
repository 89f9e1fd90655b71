/*
 * Lets TargetSpawner report each entity ready to add (onEntity) and each completed wave (onStart).
 */
package hll.kxyfyh.game;

import game.boss.GameEntity;

public interface SpawnerCallback {
    void onStart();

    void onEntity(GameEntity gameEntity);
}
