/*
 * Drives the whole game through GameHarness to check two things. Touch is refused while a
 * SceneTransition is the current screen and accepted again once the menu is in place. Creating a
 * transition from the current screen to itself throws.
 */
package app.transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.scene.GameHarness;
import game.scene.MenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen transitions: input is off while one runs, and a screen cannot replace itself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TransitionTest {
    @Test
    public void touchIsIgnoredDuringATransitionAndComesBackAfterIt() {
        GameHarness game = GameHarness.start();
        // Press, move and release inside the title's start zone begin the change to the menu.
        game.touch(MotionEvent.ACTION_DOWN, 643, 399);
        game.touch(MotionEvent.ACTION_MOVE, 643, 399);
        game.touch(MotionEvent.ACTION_UP, 643, 399);
        game.step(2);
        assertTrue(game.view.getCurrentScreen() instanceof SceneTransition);
        // This is the menu's start button position; false means no listener took the touch.
        assertFalse(game.touch(MotionEvent.ACTION_DOWN, 447, 114));
        game.seconds(1.5f);
        assertTrue(game.scene() instanceof MenuScene);
        assertTrue(game.touch(MotionEvent.ACTION_DOWN, 447, 114));
    }

    @Test
    public void aScreenCannotTransitionToItself() {
        GameHarness game = GameHarness.start();
        assertThrows(TransitionException.class,
                () -> SceneTransition.create(1, game.view.getCurrentScreen(), 0));
    }
}
