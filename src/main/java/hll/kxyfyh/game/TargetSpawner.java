/*
 * Spawns entities of one kind in batches and grows the waves over time. Each entity gets a death
 * listener, and once a batch's worth of deaths has been counted, a new batch spawns. Entities
 * reach the game only through the callback, which ActionScheduler delivers later. After every
 * waveSize spawns, the wave size doubles, batches grow by one, entities scale up by 1.5 and
 * callback.onStart runs.
 */
package hll.kxyfyh.game;

import app.core.GameConfig;
import app.action.ActionScheduler;
import app.action.ListenerEntry;
import game.boss.Boss;
import game.boss.BossSprite;
import game.boss.DeathListener;
import game.boss.GameEntity;
import game.boss.MinionSprite;
import game.boss.SecondBoss;
import game.boss.TurretSprite;

public final class TargetSpawner {
    /**
     * Read on every loop pass in spawnAll and countDeath, and raised by spawnOne when a wave
     * completes.
     */
    int batchSize;
    SpawnerCallback callback;
    /**
     * Deaths counted toward the next batch.
     */
    int pending;
    private DeathListener deathListener;
    private float scale;
    private float startX;
    private float startY;
    /**
     * Spawns since the last completed wave.
     */
    private int spawned;
    private int type;
    private int waveSize;

    public TargetSpawner(int type2, int waveSize2, int batchSize2, float startX2, float startY2) {
        this.type = type2;
        this.waveSize = waveSize2;
        this.batchSize = batchSize2;
        this.startX = startX2;
        this.startY = startY2;
        this.scale = 1.0f;
        this.deathListener = new SpawnerListener(this);
    }

    final void spawnAll() {
        // Example: with batchSize 2, if the second spawn completes a wave, batchSize rises to 3
        // and this loop spawns a third entity too.
        for (int i = 0; i < this.batchSize; i++) {
            spawnOne(i);
        }
    }

    private synchronized void spawnOne(int index) {
        GameEntity entity;
        // A type outside 0 to 4 returns before counting, so nothing spawns and no wave ever
        // completes.
        switch (this.type) {
            case 0:
                entity = new Boss(this.scale);
                entity.bringToFront();
                break;
            case 1:
                entity = new SecondBoss(this.scale);
                entity.bringToFront();
                break;
            case 2:
                entity = new BossSprite(this.scale);
                entity.bringToFront();
                break;
            case 3:
                entity = new MinionSprite(this.scale);
                entity.bringToFront();
                break;
            case 4:
                entity = new TurretSprite(this.scale);
                entity.bringToFront();
                break;
            default:
                return;
        }
        entity.addDeathListener(this.deathListener);
        // Example: index 2 with a random step of 70 scaled units places the entity 140 to the
        // right of startX; index 0 always starts at startX.
        entity.setPosition(this.startX + ((float) index) * GameConfig.scaleHorizontal(((float) (Math.random() * 50.0d)) + 50.0f), this.startY);
        // The timing value is the index plus a random fraction below 1, which staggers later
        // entities; an entity reaches the callback only when this entry fires.
        ActionScheduler.getInstance().addEntry(new ListenerEntry(new SpawnFinishAction(this, entity), ((float) index) * 1.0f + ((float) (Math.random() * 1.0d)), true));
        this.spawned++;
        // Example: with waveSize 4, batchSize 2 and scale 1, the fourth spawn resets spawned to 0
        // and sets waveSize 8, batchSize 3 and scale 1.5 before onStart.
        if (this.spawned >= this.waveSize) {
            this.spawned -= this.waveSize;
            this.waveSize *= 2;
            this.batchSize++;
            this.scale *= 1.5f;
            this.callback.onStart();
        }
    }

    // Counts a finished target and spawns a new batch for every full batch counted.
    static void countDeath(TargetSpawner spawner) {
        spawner.pending++;
        // Example: with batchSize 3, the third death brings pending to 3, which is reduced back to
        // 0 as a new batch spawns.
        while (spawner.pending >= spawner.batchSize) {
            spawner.pending -= spawner.batchSize;
            spawner.spawnAll();
        }
    }

    /**
     * Only the first call takes effect; the callback is set before spawning because spawnOne calls
     * it when a wave completes.
     */
    public final void start(SpawnerCallback cb) {
        if (this.callback == null) {
            this.callback = cb;
            spawnAll();
        }
    }
}
