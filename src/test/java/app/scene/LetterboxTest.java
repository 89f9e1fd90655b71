package app.scene;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import app.touch.TouchDispatcher;
import app.touch.TouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen of another shape: touches map into design pixels, letterbox border taken off first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1708dp-h1080dp-land-mdpi")
public class LetterboxTest {
    @Test
    public void touchesMapFromScreenToDesignPixels() {
        // mdpi makes one dp one pixel, so the screen is 1708 by 1080, twice 854 by 480 with 120
        // rows spare.
        GameHarness game = GameHarness.start();
        float[] seen = new float[2];
        // The lowest priority is told first, and this listener takes the down, so it sees the
        // mapped event before anyone else.
        TouchDispatcher.getInstance().addListenerWithPriority(new TouchListener() {
            public boolean onDown(MotionEvent e) { seen[0] = e.getX(); seen[1] = e.getY(); return true; }
            public boolean onMove(MotionEvent e) { return false; }
            public boolean onUp(MotionEvent e) { return false; }
            public boolean onKey(int key) { return false; }
        }, Integer.MIN_VALUE);
        // Scale 2 fills the width; the 60 pixel border above the picture is not design space.
        game.touch(MotionEvent.ACTION_DOWN, 100, 260);
        // x: 100 / 2 = 50; y: (260 - 60) / 2 = 100.
        assertEquals(50, seen[0], 0.01f);
        assertEquals(100, seen[1], 0.01f);
    }
}
