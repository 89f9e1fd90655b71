/*
 * Drives the whole app through GameHarness to test the upgrade screen that a tap on the play
 * screen's turret opens. Each test seeds the saved preferences, taps start on the menu and records
 * the play scene, then taps the turret to reach the BattleScene. The tests tap and drag at fixed
 * screen positions, advance game time, and then check the screen's fields, the GameData singleton
 * and the saved preferences.
 */
package game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.scene.GameHarness;
import game.boss.GameEntity;
import hll.kxyfyh.game.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 21 to 24: the upgrade screen, opened from the play screen's turret. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeTest {
    // Screen positions: the turret, the arrows, upgrade, exit, and the confirm panel's yes and no.
    static final int TURRET_X = 152, TURRET_Y = 272;

    /**
     * Replaced on every open call, so a test that opens the screen twice works on the second
     * harness from then on.
     */
    private GameHarness game;
    private GameScene play;

    /**
     * Preferences are written inside the start lambda, so the saved gold is already in place when
     * the game starts; the coin counter test expects the seeded 1234.
     */
    private BattleScene open(int gold) {
        game = GameHarness.start(() -> GameHarness.prefs("gamedata").edit().putBoolean("has_show_help", true)
                .putInt("gold", gold).commit()).toMenu();
        game.tap(MenuTest.BUTTON_X, MenuTest.START_Y);
        // One second of game time passes before scene() is read, and the test then expects it to
        // be the play scene.
        game.seconds(1);
        play = (GameScene) game.scene();
        game.tap(TURRET_X, TURRET_Y);
        game.step(1);
        return (BattleScene) game.scene();
    }

    /**
     * Counts the level markers that are showing; after one upgrade the count is expected to be 1.
     */
    private int visibleMarkers(BattleScene screen) {
        int shown = 0;
        for (app.animation.TextureNode marker : screen.levelMarkers) if (marker.isVisible()) shown++;
        return shown;
    }

    @Test
    public void tappingTheIdleTurretOpensTheUpgradeScreen() {
        BattleScene screen = open(1234);
        assertEquals(5, screen.levels.length);
        assertEquals(0, screen.levelIndex);
        assertEquals(0, visibleMarkers(screen));
        assertNotNull(screen.pendingAnimation);
        assertEquals("1234", GameHarness.getField(screen.coinCounter, "text").toString());
    }

    @Test
    public void arrowsAndLongSwipesChangeTheItemAndShortDragsSnapBack() {
        BattleScene screen = open(0);
        // The right arrow at x 800 moves from item 0 to 1, and the left arrow at x 54 moves back.
        // A second left tap from 0 wraps to the last item, 4. Each 0.6 s wait lets the slide
        // finish.
        game.tap(800, 257);
        game.seconds(0.6f);
        assertEquals(1, screen.levelIndex);
        game.tap(54, 257);
        game.seconds(0.6f);
        assertEquals(0, screen.levelIndex);
        game.tap(54, 257);
        game.seconds(0.6f);
        assertEquals(4, screen.levelIndex);

        // A 227 px drag to the left counts as a swipe and moves forward from item 4, wrapping to
        // 0.
        game.touch(MotionEvent.ACTION_DOWN, 427, 240);
        game.touch(MotionEvent.ACTION_MOVE, 200, 240);
        game.touch(MotionEvent.ACTION_UP, 200, 240);
        game.seconds(0.6f);
        assertEquals(0, screen.levelIndex);

        // A 100 px drag is too short to count, so the item stays at 0 and slides back to x 0
        // within 0.3 s.
        game.touch(MotionEvent.ACTION_DOWN, 427, 240);
        game.touch(MotionEvent.ACTION_MOVE, 327, 240);
        game.touch(MotionEvent.ACTION_UP, 327, 240);
        game.seconds(0.3f);
        assertEquals(0, screen.levelIndex);
        assertEquals(0, screen.levels[0].getPositionX(), 0);
    }

    @Test
    public void confirmingAnUpgradeSpendsTheCostAndRaisesTheLevel() {
        // With 999 gold the upgrade button stays hidden; the first upgrade costs 1000, as the drop
        // from 1500 to 500 below shows.
        BattleScene poor = open(999);
        assertFalse(poor.upgradeButton.isVisible());

        BattleScene screen = open(1500);
        assertTrue(screen.upgradeButton.isVisible());
        game.tap(749, 391);
        // The confirm panel's no button at x 549 closes the panel and leaves the gold untouched.
        game.tap(549, 357);
        game.step(1);
        assertEquals(1500, GameData.getInstance().getGold());

        game.tap(749, 391);
        // The yes button at x 304 spends 1000. That leaves 500, and the button hides again.
        game.tap(304, 357);
        game.step(1);
        assertEquals(500, GameData.getInstance().getGold());
        assertEquals(1, GameData.getInstance().equipment[0].getLevel());
        assertEquals(1, visibleMarkers(screen));
        assertFalse(screen.upgradeButton.isVisible());

        // After leaving the screen, pausing the controller is expected to have written the new
        // level to the equ_1 preference.
        game.back();
        game.step(1);
        game.controller.pause();
        assertEquals(1, GameHarness.prefs("gamedata").getInt("equ_1", 0));
    }

    @Test
    public void exitOrBackReturnsToThePlayScreenWhichGoesOn() {
        open(0);
        // The exit button returns to the same play scene instance, not a new one.
        game.tap(84, 413);
        game.step(1);
        assertTrue(game.scene() == play);
        // The play scene keeps running: two seconds later its first bullet entry keeps moving
        // left, and no child with tag 94675 is left on it.
        game.seconds(2);
        GameEntity enemy = (GameEntity) play.bullets.get(0);
        float x = enemy.getPositionX();
        game.seconds(1);
        assertTrue(enemy.getPositionX() < x);
        assertNull(play.getChildByTag(94675));

        game.tap(TURRET_X, TURRET_Y);
        game.step(1);
        assertTrue(game.scene() instanceof BattleScene);
        // back() returns true when the upgrade screen handles it, and that also returns to the
        // play scene.
        assertTrue(game.back());
        game.step(1);
        assertTrue(game.scene() == play);
    }
}
