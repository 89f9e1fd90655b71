/*
 * Tests the game's rule classes directly, without screens: Counter, Equipment costs, GameData gold
 * and saving, Achievement unlocking and TargetSpawner waves. Before each test the config is set
 * up, the gamedata preferences are cleared, the GameData singleton is dropped by reflection and
 * pending actions are cleared. So every getInstance call builds a fresh GameData from empty saved
 * state. Listener callbacks write strings into a shared log, and the assertions compare that log
 * with the expected sequence.
 */
package hll.kxyfyh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.action.ActionRunner;
import app.action.ActionScheduler;
import app.animation.SceneNode;
import app.core.AssetDataSource;
import app.core.GameConfig;
import app.scene.GameHarness;
import game.boss.GameEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's rules: counters, upgrade costs, gold, saving, achievements and enemy waves. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    @Before
    public void freshState() throws ReflectiveOperationException {
        Context context = RuntimeEnvironment.getApplication();
        GameConfig.init(context, new AssetDataSource(context));
        GameConfig.resetScale();
        // Preferences are cleared before the singleton is dropped, so the next GameData is built
        // from an empty save.
        GameHarness.prefs("gamedata").edit().clear().commit();
        forgetGameData();
        ActionRunner.getInstance().clear();
    }

    /**
     * Sets the private static instance field to null so that the next getInstance builds a new
     * object. The save test relies on this to reload what it wrote.
     */
    private static void forgetGameData() throws ReflectiveOperationException {
        Field instance = GameData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aCounterIsCappedAboveOnlyAndTellsListenersOfRealChanges() {
        Counter hp = new Counter();
        hp.addListener((value, max) -> log.add("gone"));
        hp.init(10);
        hp.addListener((value, max) -> log.add(value + "/" + max));
        hp.add(5);
        hp.add(0);
        hp.add(-15);
        hp.setValue(3);
        hp.setMax(20);
        assertEquals(List.of("10.0/10.0", "-5.0/10.0", "3.0/20.0"), log);
    }

    @Test
    public void upgradeCostsGrowByHalfEachLevelUntilLevelSeven() {
        Equipment gun = new Equipment((byte) 1);
        int[] costs = {1000, 1500, 2250, 3375, 5062, 7593, 11389};
        for (int cost : costs) {
            assertEquals(cost, gun.getUpgradeCost());
            gun.levelUp();
        }
        assertEquals(Integer.MAX_VALUE, gun.getUpgradeCost());
    }

    @Test
    public void goldTellsListenersOfChangesAndEverythingSurvivesASave() throws ReflectiveOperationException {
        GameData data = GameData.getInstance();
        data.addGoldListener(gold -> log.add("gold " + gold));
        data.setGold(5);
        data.setGold(5);
        data.addGold(-2);
        data.addGold(120);
        data.equipment[2].levelUp();
        data.save();
        assertEquals(List.of("gold 5", "gold 3", "gold 123"), log);

        forgetGameData();
        GameData loaded = GameData.getInstance();
        assertEquals(123, loaded.getGold());
        assertEquals(1, loaded.equipment[2].getLevel());
        assertTrue(loaded.getAchievements()[0].isUnlocked());
        assertFalse(loaded.getAchievements()[1].isUnlocked());
    }

    @Test
    public void anAchievementUnlocksOnceLifetimeGoldPassesItsTarget() {
        GameData data = GameData.getInstance();
        game.scene.Achievement first = data.getAchievements()[0];
        first.setListener(a -> log.add("unlocked " + a.getTarget()));
        data.addGold(99);
        assertFalse(first.isUnlocked());
        data.addGold(-99);
        data.addGold(1);
        assertTrue(first.isUnlocked());
        data.addGold(500);
        assertEquals(List.of("unlocked 100"), log);
        assertTrue(data.getAchievements()[1].isUnlocked());
        assertFalse(data.getAchievements()[2].isUnlocked());
    }

    @Test
    public void aSpawnerDoublesItsWaveAndGrowsItsBatchAfterEachFullWave() {
        SceneNode field = new SceneNode();
        List<GameEntity> spawned = new ArrayList<>();
        TargetSpawner spawner = new TargetSpawner(3, 2, 1, 0, 0);
        SpawnerCallback callback = new SpawnerCallback() {
            public void onStart() { log.add("wave"); }
            public void onEntity(GameEntity e) { spawned.add(e); field.addChild(e, 0); }
        };
        spawner.start(callback);
        // A second start call still gives one enemy after a second and one wave entry in the log.
        spawner.start(callback);
        ActionScheduler.getInstance().update(1);
        assertEquals(1, spawned.size());

        float firstLife = spawned.get(0).getLife();
        spawned.get(0).update(-1000);
        assertEquals(List.of("wave"), log);
        // The batch that ends the first wave grows while it spawns: the wave's last enemy, then the
        // next wave's first, half as strong again.
        ActionScheduler.getInstance().update(2);
        assertEquals(3, spawned.size());
        assertEquals(firstLife, spawned.get(1).getLife(), 0.01f);
        assertEquals(1.5f * firstLife, spawned.get(2).getLife(), 0.01f);

        // Batches are now two: one death spawns nothing, the second spawns two.
        spawned.get(1).update(-1000);
        ActionScheduler.getInstance().update(2);
        assertEquals(3, spawned.size());
        spawned.get(2).update(-1000);
        // The second death in the two-enemy batch spawns two enemies, so the count goes from 3 to
        // 5.
        ActionScheduler.getInstance().update(2);
        assertEquals(5, spawned.size());
    }
}
