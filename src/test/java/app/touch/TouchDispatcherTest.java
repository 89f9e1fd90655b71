/*
 * Checks the process-wide TouchDispatcher under Robolectric by registering logging listeners and
 * sending them a synthetic press or a back key. Each test reads the shared log to see which
 * listeners ran and in what order. It reads the dispatch return value to see whether any listener
 * took the event.
 */
package app.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch and key delivery: priority order, the first taker, and the disabled state. */
@RunWith(RobolectricTestRunner.class)
public class TouchDispatcherTest {
    private final TouchDispatcher dispatcher = TouchDispatcher.getInstance();
    private final List<String> log = new ArrayList<>();

    @Before
    public void clear() {
        dispatcher.clear();
        // Turned back on because one test disables the dispatcher, and the singleton would keep
        // that state into the next test.
        dispatcher.setEnabled(true);
    }

    /**
     * onDown logs the name and onKey logs the name followed by the key code; onMove and onUp log
     * nothing.
     */
    private TouchListener listener(String name, boolean takes) {
        return new TouchListener() {
            public boolean onDown(MotionEvent e) { log.add(name); return takes; }
            public boolean onMove(MotionEvent e) { return false; }
            public boolean onUp(MotionEvent e) { return false; }
            public boolean onKey(int key) { log.add(name + key); return takes; }
        };
    }

    private boolean down() {
        return dispatcher.dispatchTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void lowerPrioritiesGoFirstAndEqualOnesBeforeEarlierOnes() {
        dispatcher.addListenerWithPriority(listener("a", false), 5);
        dispatcher.addListenerWithPriority(listener("b", false), -1);
        dispatcher.addListenerWithPriority(listener("c", false), 5);
        // No listener takes the press, so all three are reached: b (priority -1) first, then c
        // before a, both at 5, because c was added later.
        assertFalse(down());
        assertEquals(List.of("b", "c", "a"), log);
    }

    @Test
    public void theFirstListenerThatTakesAnEventEndsItsDelivery() {
        TouchListener taker = listener("taker", true);
        dispatcher.addListener(listener("late", false));
        dispatcher.addListener(taker);
        dispatcher.addListener(taker);
        assertTrue(down());
        assertTrue(dispatcher.dispatchKey(KeyEvent.KEYCODE_BACK));
        // "late" is never logged: the taker, added after it, is asked first and stops delivery of
        // both the press and the key.
        assertEquals(List.of("taker", "taker" + KeyEvent.KEYCODE_BACK), log);
        dispatcher.removeListener(taker);
        // One removeListener call leaves no copy of the taker able to take the press.
        assertFalse(down());
    }

    @Test
    public void aDisabledDispatcherDeliversNothing() {
        dispatcher.addListener(listener("x", true));
        dispatcher.setEnabled(false);
        assertFalse(down());
        assertFalse(dispatcher.dispatchKey(KeyEvent.KEYCODE_BACK));
        assertTrue(log.isEmpty());
    }
}
