/*
 * Launches the game through GameHarness, reaches the menu and checks each control by tapping
 * design-pixel positions. Each test then reads the current scene, the saved preferences, rendered
 * pixels or the latest AlertDialog. The start, help, achievement and exit paths each end by
 * checking which scene is current once a transition has had time to finish. The preferences
 * "gamedata", "yk_sound" and "yk_music" are both seeded at start and read back as results.
 */
package game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;

import app.animation.SceneNode;
import app.scene.GameHarness;
import app.sound.SoundManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 3 to 10: the menu's controls, from the Activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    // Centres of the four stacked menu buttons and of the other controls, in design pixels.
    static final int START_Y = 114, HELP_Y = 198, ABOUT_Y = 282, EXIT_Y = 366, BUTTON_X = 447;
    /**
     * These are the expected colours of the pixel at (5, 240) on the first, second and third help
     * pages.
     */
    static final int HELP_1 = Color.rgb(30, 70, 50), HELP_2 = Color.rgb(50, 30, 70), HELP_3 = Color.rgb(70, 50, 30);

    @Test
    public void startShowsHelpOnFirstRunThenGoesStraightToTheGame() {
        GameHarness game = GameHarness.start().toMenu();
        game.tap(BUTTON_X, START_Y);
        game.seconds(1.5f);
        // The help flag is unset on a fresh start, so Start detours through the help pages and
        // records that they were shown.
        assertTrue(game.scene() instanceof FirstStartHelp);
        assertTrue(GameHarness.prefs("gamedata").getBoolean("has_show_help", false));
        // Three taps on the pages turn past all three, and the game scene follows the third.
        for (int page = 0; page < 3; page++) game.tap(400, 200);
        game.seconds(1.5f);
        assertTrue(game.scene() instanceof GameScene);

        // A fresh harness has the flag already stored, so the same Start tap must skip the help.
        GameHarness again = GameHarness.start(
                () -> GameHarness.prefs("gamedata").edit().putBoolean("has_show_help", true).commit()).toMenu();
        again.tap(BUTTON_X, START_Y);
        again.seconds(1);
        assertTrue(again.scene() instanceof GameScene);
    }

    @Test
    public void helpTurnsItsThreePagesThenReturnsToTheMenu() {
        GameHarness game = GameHarness.start().toMenu();
        game.tap(BUTTON_X, HELP_Y);
        game.seconds(1.5f);
        assertEquals(HELP_1, game.pixel(5, 240));
        game.tap(400, 200);
        assertEquals(HELP_2, game.pixel(5, 240));
        game.tap(400, 200);
        assertEquals(HELP_3, game.pixel(5, 240));
        game.tap(400, 200);
        // After the third page turn, two steps are enough for the menu to be current again.
        game.step(2);
        assertTrue(game.scene() instanceof MenuScene);

        // Back leaves the pages at once.
        game.tap(BUTTON_X, HELP_Y);
        game.seconds(1.5f);
        // true means the back key was taken by the help pages.
        assertTrue(game.back());
        game.step(2);
        assertTrue(game.scene() instanceof MenuScene);
    }

    @Test
    public void aboutShowsItsDialogWithOneButton() {
        GameHarness game = GameHarness.start().toMenu();
        // A press that the system cancels clicks nothing, and the next touch is hit-tested anew.
        game.touch(MotionEvent.ACTION_DOWN, BUTTON_X, ABOUT_Y);
        game.touch(MotionEvent.ACTION_CANCEL, BUTTON_X, ABOUT_Y);
        // This tap lands well away from the buttons, so it should open nothing.
        game.tap(250, 240);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        game.tap(BUTTON_X, ABOUT_Y);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The positive button exists but is hidden, leaving exactly one visible button.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.step(1);
        assertFalse(dialog.isShowing());
        assertTrue(game.scene() instanceof MenuScene);
    }

    @Test
    public void exitAsksFirstNoStaysAndYesFinishes() {
        GameHarness game = GameHarness.start().toMenu();
        game.tap(BUTTON_X, EXIT_Y);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.step(2);
        // No dismisses the dialog and leaves the activity running on the menu.
        assertFalse(game.activity.isFinishing());
        assertTrue(game.scene() instanceof MenuScene);

        game.tap(BUTTON_X, EXIT_Y);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.step(1);
        assertTrue(game.activity.isFinishing());
        // Once the activity is finishing, the view holds no current screen.
        assertEquals(null, game.view.getCurrentScreen());
    }

    @Test
    public void backKeyOnTheMenuAsksToExit() {
        GameHarness game = GameHarness.start().toMenu();
        // true shows the key was taken, and the exit question opens without any tap.
        assertTrue(game.back());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.step(1);
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void togglesFlipTheirSettingAndShowTheOffMark() {
        GameHarness game = GameHarness.start().toMenu();
        int red = Color.rgb(220, 20, 20);
        // Sound toggle (5/6) centred at (39, 125), music toggle (19/20) at (39, 57).
        assertNotEquals(red, game.pixel(60, 140));
        game.tap(39, 125);
        // Reading with true as the default proves that false was written; the check below uses
        // false as the default for the same reason.
        assertFalse(GameHarness.prefs("yk_sound").getBoolean("open", true));
        // (60, 140) lies on the sound toggle's off mark, which is red only while the sound is off.
        assertEquals(red, game.pixel(60, 140));
        // The start sound played on the title is paused with the sound.
        assertFalse(((List<?>) GameHarness.getField(SoundManager.getInstance(), "pausedSounds")).isEmpty());
        game.tap(39, 125);
        assertTrue(GameHarness.prefs("yk_sound").getBoolean("open", false));
        assertNotEquals(red, game.pixel(60, 140));

        game.tap(39, 57);
        assertFalse(GameHarness.prefs("yk_music").getBoolean("open", true));
        assertEquals(red, game.pixel(60, 72));
        // The title track "kj" must stop when music is switched off from the menu.
        assertFalse(app.music.MusicManager.getInstance().getPlayer("kj").isPlaying());
    }

    @Test
    public void achievementsShowNineEntriesScrollWithinBoundsAndReturn() {
        // Two achievement counters are seeded at start so that some of the nine entries show as
        // unlocked.
        GameHarness game = GameHarness.start(() -> GameHarness.prefs("gamedata").edit()
                .putInt("ach_0_c", 100).putInt("ach_1_c", 500).commit()).toMenu();
        // (800, 70) opens the achievements list, which is a LevelSelectScene.
        game.tap(800, 70);
        game.seconds(1);
        LevelSelectScene awards = (LevelSelectScene) game.scene();
        SceneNode layer = awards.scrollLayer;
        assertEquals(9, layer.getChildren().size());
        // Unlocked entries show their rank image (R1 at the first slot), locked ones the grey plate.
        assertEquals(Color.HSVToColor(new float[] {0, 0.6f, 0.9f}), game.pixel(150, 240 - 60), 0x030303);
        assertEquals(Color.rgb(90, 90, 90), game.pixel(420 + 30, 240 + 120));

        game.touch(MotionEvent.ACTION_DOWN, 600, 300);
        game.touch(MotionEvent.ACTION_MOVE, 300, 300);
        // The layer follows the finger one to one: dragging from x 600 to 300 moves it by -300.
        assertEquals(-300, layer.getPositionX(), 0);
        game.touch(MotionEvent.ACTION_MOVE, -900, 300);
        // The same drag continued to -900 would give -1500, so the position is clamped at
        // -scrollLimit.
        assertEquals(-awards.scrollLimit, layer.getPositionX(), 1);
        game.touch(MotionEvent.ACTION_MOVE, 3000, 300);
        // Dragging to 3000 would give +2400, past the start, so the position is clamped at 0.
        assertEquals(0, layer.getPositionX(), 0);
        game.touch(MotionEvent.ACTION_UP, 3000, 300);

        // (810, 20) is the list's own way back to the menu; the back key is checked after it.
        game.tap(810, 20);
        game.step(2);
        assertTrue(game.scene() instanceof MenuScene);
        game.tap(800, 70);
        game.seconds(1);
        assertTrue(game.back());
        game.step(2);
        assertTrue(game.scene() instanceof MenuScene);
    }

    @Test
    public void moreGamesHandsOverAndTheMenuStays() {
        GameHarness game = GameHarness.start().toMenu();
        SceneNode menu = game.scene();
        game.tap(127, 410);
        game.seconds(1);
        // The menu is the same object before and after, so More Games neither changes the scene
        // nor finishes the activity.
        assertSame(menu, game.scene());
        assertFalse(game.activity.isFinishing());
    }
}
