/*
 * Tests the action framework through the shared ActionRunner on a node that has entered, covering
 * sequences, parallels, repeats, speed and ease, type tags, pausing and the listener scheduler.
 * Each test clears the runner first, because it is a singleton and its entries would otherwise
 * carry over. Most tests log names through RunAction steps, then advance frames of a fixed size
 * and compare the log or the node's x position.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.action.tween.Delay;
import app.action.tween.MoveTo;
import app.action.tween.Parallel;
import app.action.tween.Sequence;
import app.animation.SceneNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action framework: composition, modifiers, tags, pausing and the scheduler. */
@RunWith(RobolectricTestRunner.class)
public class ActionFrameworkTest {
    private final ActionRunner runner = ActionRunner.getInstance();
    private final List<String> log = new ArrayList<>();
    private SceneNode node;

    @Before
    public void freshRunner() {
        // Without this, actions left over from an earlier test would still update in this one.
        runner.clear();
        node = new SceneNode();
        // onEnter lets the node's actions run; the pausing test shows that a node which has not
        // entered keeps them paused.
        node.onEnter();
    }

    /**
     * RunAction finishes inside start, so each logged name marks the moment a sequence reached
     * that step.
     */
    private Action record(String name) {
        return new RunAction(() -> log.add(name));
    }

    private void frames(int count, float dt) {
        for (int i = 0; i < count; i++) runner.update(dt);
    }

    @Test
    public void sequencePassesZeroTimeActionsInOneFrameCountsTimeOnceAndStopsItsRunningAction() {
        node.runAction(Sequence.of(record("a"), Delay.of(0), record("b"), MoveTo.of(1, 100, 0), record("c")));
        assertEquals(List.of("a"), log);
        // The first frame passes the zero delay and logs b. Then the move gives x 0, then 50, then
        // 100, with c logged in the frame that finishes the move.
        frames(1, 0.5f);
        assertEquals(List.of("a", "b"), log);
        // The move started with this frame's time not counted again: t runs 0, 0.5, 1.
        assertEquals(0, node.getPositionX(), 0);
        frames(1, 0.5f);
        assertEquals(50, node.getPositionX(), 0.01f);
        frames(1, 0.5f);
        assertEquals(100, node.getPositionX(), 0.01f);
        assertEquals(List.of("a", "b", "c"), log);

        // Stopping a sequence midway stops the action it is running.
        Action running = Parallel.of(Delay.of(1));
        // The inner delay has had only 0.1 of its 1 s, so isDone can be true only because the
        // sequence's stop reached the running child.
        Action sequence = Sequence.of(running, record("never"));
        sequence.start(node);
        sequence.update(0.1f);
        sequence.stop();
        assertTrue(running.isDone());
    }

    @Test
    public void parallelIsDoneOnlyWhenEveryChildIs() {
        Action both = Parallel.of(Delay.of(0.2f), Sequence.of(Delay.of(0.5f), record("late")));
        node.runAction(Sequence.of(both, record("after")));
        // After 0.4 s the 0.2 s delay has ended but the 0.5 s one has not, so nothing is logged;
        // three more frames end it, and the parallel lets the outer sequence go on.
        frames(4, 0.1f);
        assertTrue(log.isEmpty());
        frames(3, 0.1f);
        assertEquals(List.of("late", "after"), log);
    }

    @Test
    public void repeatRunsNTimesOrForever() {
        // The counted repeat logs n three times and then lets end run. The forever count is only
        // bounded below, so the test does not pin how the frames fall between restarts.
        node.runAction(Sequence.of(Repeat.of(Sequence.of(Delay.of(0.1f), record("n")), 3), record("end")));
        node.runAction(Repeat.forever(Sequence.of(Delay.of(0.1f), record("f"))));
        frames(20, 0.1f);
        assertEquals(3, log.stream().filter("n"::equals).count());
        assertTrue(log.contains("end"));
        assertTrue(log.stream().filter("f"::equals).count() >= 9);
    }

    @Test
    public void speedScalesTimeAndEaseSlicesIt() {
        // Factor 2 turns three 0.25 s frames into 1.5 s of move time, more than its 1 s, so x ends
        // at 100.
        node.runAction(Speed.of(MoveTo.of(1, 100, 0), 2));
        frames(3, 0.25f);
        assertEquals(100, node.getPositionX(), 0.01f);

        // One 0.1 s frame fed in 0.01 s slices runs a 0.01 s loop several times (a delay's first
        // slice only starts it), where the frame fed whole runs it once.
        int[] ticks = new int[2];
        SceneNode other = new SceneNode();
        other.onEnter();
        other.runAction(Ease.of(Repeat.forever(Sequence.of(new RunAction(() -> ticks[0]++), Delay.of(0.01f))), 0.01f));
        other.runAction(Repeat.forever(Sequence.of(new RunAction(() -> ticks[1]++), Delay.of(0.01f))));
        frames(1, 0.1f);
        assertEquals(6, ticks[0]);
        assertEquals(1, ticks[1]);
    }

    @Test
    public void stopActionsByTypeStopsOnlyTheActionsOfThatTag() {
        // runAction's second argument gives this repeat type 3, the tag that stopActionsByType
        // matches.
        node.runAction(Repeat.forever(record("tagged")), 3);
        node.runAction(Repeat.forever(record("plain")));
        // Both RunActions already logged once when runAction started them, so only later frames
        // count.
        log.clear();
        node.stopActionsByType(3);
        frames(2, 0.1f);
        assertFalse(log.contains("tagged"));
        assertTrue(log.contains("plain"));
    }

    @Test
    public void pausedNodesHoldTheirActionsAndANodeOutsideAScenePausesUntilItEnters() {
        node.runAction(MoveTo.of(1, 100, 0));
        frames(3, 0.25f);
        runner.pauseActions(node);
        frames(4, 0.25f);
        // x is 50 after three 0.25 s frames, so only two of them moved it on; the four paused
        // frames leave it there, and two more after resuming reach 100.
        assertEquals(50, node.getPositionX(), 0.01f);
        runner.resumeActions(node);
        frames(2, 0.25f);
        assertEquals(100, node.getPositionX(), 0.01f);

        SceneNode outside = new SceneNode();
        outside.runAction(MoveTo.of(1, 100, 0));
        frames(5, 0.25f);
        // outside never entered, so its move stays paused for five frames; onEnter releases it,
        // and five more frames finish it.
        assertEquals(0, outside.getPositionX(), 0);
        outside.onEnter();
        frames(5, 0.25f);
        assertEquals(100, outside.getPositionX(), 0.01f);
    }

    @Test
    public void aNodeRemovedByItsOwnActionStopsRunningTheRest() {
        SceneNode parent = new SceneNode();
        parent.onEnter();
        parent.addChild(node, 0);
        node.runAction(Sequence.of(Delay.of(0.1f), RemoveSelf.create()));
        node.runAction(Repeat.forever(record("tick")));
        frames(3, 0.1f);
        // After 0.1 s RemoveSelf detaches the node with cleanup. The log then stops growing, so
        // the removal also ended the node's other action.
        assertFalse(parent.getChildren().contains(node));
        int ticks = log.size();
        frames(3, 0.1f);
        assertEquals(ticks, log.size());
    }

    @Test
    public void schedulerFiresOneShotEntriesOnceAfterTheirDelayAndOthersEveryFrame() {
        ActionScheduler scheduler = ActionScheduler.getInstance();
        // once has a delay of 0.5 s and fires a single time; every has delay 0, so it fires on
        // each update.
        ListenerEntry once = new ListenerEntry(dt -> log.add("once"), 0.5f, true);
        ListenerEntry every = new ListenerEntry(dt -> log.add("every"));
        scheduler.addEntry(once);
        scheduler.addEntry(every);
        for (int i = 0; i < 4; i++) scheduler.update(0.1f);
        assertFalse(log.contains("once"));
        for (int i = 0; i < 6; i++) scheduler.update(0.1f);
        scheduler.removeEntry(every);
        scheduler.update(0.1f);
        assertEquals(1, log.stream().filter("once"::equals).count());
        // every counts 10 because it was removed before the eleventh update.
        assertEquals(10, log.stream().filter("every"::equals).count());
    }
}
