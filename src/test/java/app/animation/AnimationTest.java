/*
 * Loads one animation from the shipped data through GameConfig, plays it with an AnimationPlayer
 * driven by the shared ActionRunner, and records each frame number the player reports to its
 * listener. Setup resets the scale and clears the runner, so no action from another test keeps
 * running. The tests then check frame timing with carried-over time, looping against one-pass
 * sequences, and that the loader gives the same result when its input arrives in tiny pieces.
 */
package app.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.action.ActionRunner;
import app.action.instant.RunAction;
import app.action.tween.Sequence;
import app.core.AssetDataSource;
import app.core.GameConfig;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Animation data and its player: frame timing, loops and the end of a one-pass sequence. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    private final List<Integer> frames = new ArrayList<>();
    private AnimationData minion;
    private AnimationPlayer player;

    @Before
    public void load() {
        Context context = RuntimeEnvironment.getApplication();
        GameConfig.init(context, new AssetDataSource(context));
        GameConfig.resetScale();
        ActionRunner.getInstance().clear();
        // These asserts pin the shape of the loaded data before any timing test relies on it.
        minion = AnimationData.load((short) 386, GameConfig.tryOpenIndexed(386));
        assertEquals(5, minion.sequences.length);
        assertEquals(9, minion.sequenceFlags[1]);
        player = new AnimationPlayer(minion);
        player.onEnter();
        player.addListener((sequence, frame) -> frames.add(frame));
    }

    private void run(float seconds) {
        // Math.round turns seconds into a whole count of 0.1 s frames, so a quotient a hair below
        // a whole number still counts that frame.
        for (int i = 0; i < Math.round(seconds / 0.1f); i++) ActionRunner.getInstance().update(0.1f);
    }

    @Test
    public void framesAdvanceEveryTenthOfASecondCarryingLeftoverTime() {
        player.runAction(new IntervalAction(1, -1));
        ActionRunner.getInstance().update(0.25f);
        // Frame 0 is told at once, and 0.25 s reaches frames 1 and 2. The 0.05 s left over plus
        // the next 0.05 s makes 0.1, so frame 3 follows.
        assertEquals(List.of(0, 1, 2), frames);
        ActionRunner.getInstance().update(0.05f);
        assertEquals(List.of(0, 1, 2, 3), frames);
    }

    @Test
    public void aLoopWrapsToFrameZeroAndAOnePassSequenceStopsOnItsLastFrame() {
        player.runAction(new IntervalAction(1, -1));
        run(0.9f);
        // Nine 0.1 s frames run past frame 8 of the looping sequence and wrap to 0.
        assertEquals(Integer.valueOf(0), frames.get(frames.size() - 1));

        // Dropping the looping action leaves only the one-pass sequence driving the player's
        // frames.
        ActionRunner.getInstance().remove(player);
        frames.clear();
        List<String> done = new ArrayList<>();
        player.runAction(Sequence.of(new IntervalAction(1, 0), new RunAction(() -> done.add("done"))));
        run(0.8f);
        assertTrue(done.isEmpty());
        run(0.2f);
        // done stays empty after 0.8 s and appears after 0.2 s more, so the sequence moves on only
        // once the time of the last frame has also run out.
        assertEquals(List.of("done"), done);
        // Frames 0 to 8 were told; the end itself tells no one.
        assertEquals(8, (int) frames.get(frames.size() - 1));
        assertTrue(player.finished);
    }

    @Test
    public void frameListenersOutliveAOnePassSequence() {
        player.runAction(Sequence.of(new IntervalAction(1, 0)));
        run(1.2f);
        frames.clear();
        player.runAction(new IntervalAction(1, 0));
        run(0.3f);
        // 1.2 s runs past the end of the first pass; a new pass still reports frames, so the
        // listener survives the end.
        assertTrue(frames.size() >= 3);
    }

    @Test
    public void dataDeliveredAByteAtATimeLoadsTheSameAnimation() {
        FilterInputStream trickle = new FilterInputStream(GameConfig.tryOpenIndexed(386)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Each bulk read returns at most one byte, so the loader must keep reading until
                // it has what it needs rather than rely on one read.
                return super.read(b, off, Math.min(len, 1));
            }
        };
        // Another cache key, so the data is parsed again.
        AnimationData again = AnimationData.load((short) 1386, trickle);
        assertArrayEquals(minion.frameSizes, again.frameSizes);
        assertArrayEquals(minion.sequences, again.sequences);
    }
}
