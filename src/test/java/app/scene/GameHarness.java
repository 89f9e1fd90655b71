package app.scene;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.action.ActionRunner;
import app.action.ActionScheduler;
import app.animation.NodeProbe;
import app.animation.SceneNode;
import app.music.MusicManager;
import app.sound.SoundManager;
import app.touch.TouchDispatcher;
import hll.kxyfyh.MainActivity;
import hll.kxyfyh.api.API;
import hll.kxyfyh.game.GameData;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game from its Activity and steps its frames by hand, the real render thread stopped.
 */
public final class GameHarness {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final GameView view;
    /**
     * The design size; frames are drawn into this bitmap instead of a surface.
     */
    public final Bitmap screen = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(screen);

    private GameHarness(Runnable beforeCreate) {
        // The reset runs before beforeCreate, so preferences written there survive.
        resetSingletons();
        beforeCreate.run();
        // Every media file reports one hour (3,600,000 ms) with no preparation delay, so music
        // never completes during a run.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // The Activity is created only after beforeCreate, so it reads the stored preferences.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        view = GameView.getInstance();
        // Joins the real render thread before onResume asks it for a frame.
        view.shutdown();
        controller.start().resume().visible();
        // One frame, so the first screen exists before the caller acts.
        step(1);
    }

    /** Starts the game with fresh singletons and preferences, as on a first run. */
    public static GameHarness start() {
        return new GameHarness(() -> { });
    }

    /** Starts the game after beforeCreate has run on the fresh state (to store preferences, say). */
    public static GameHarness start(Runnable beforeCreate) {
        return new GameHarness(beforeCreate);
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** From the title: the start gesture, then the fade to the menu. */
    public GameHarness toMenu() {
        // Down, move and up at one point make up the start gesture on the title.
        touch(MotionEvent.ACTION_DOWN, 643, 399);
        touch(MotionEvent.ACTION_MOVE, 643, 399);
        touch(MotionEvent.ACTION_UP, 643, 399);
        // 2.5 s is 125 frames, enough for the fade.
        seconds(2.5f);
        return this;
    }

    private static void resetSingletons() {
        for (String name : new String[] {"gamedata", "yk_sound", "yk_music"}) {
            // commit() writes at once, so the cleared values are in place before the Activity
            // reads them.
            prefs(name).edit().clear().commit();
        }
        // These statics hold state across runs in one JVM; nulling them drops it.
        setStatic(TouchDispatcher.class, "instance", null);
        setStatic(GameData.class, "instance", null);
        setStatic(MusicManager.class, "instance", null);
        setStatic(SoundManager.class, "instance", null);
        ActionRunner.getInstance().clear();
        ((List<?>) getField(ActionScheduler.getInstance(), "entries")).clear();
        API.setPaidForTest(false);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField sees only fields declared on that class; a renamed field fails here
            // as an AssertionError.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a field of any visibility. */
    public static Object getField(Object owner, String name) {
        try {
            // The runtime class is searched, so a field declared on a superclass is not found.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs n frames of 20 ms: pending UI work, one update and one drawn frame each. */
    public void step(int frames) {
        for (int i = 0; i < frames; i++) {
            // Posted UI work, such as dialog callbacks, runs before each frame.
            shadowOf(Looper.getMainLooper()).idle();
            // 20 ms per frame is 50 frames a second.
            frame(20);
        }
    }

    /** One update and one drawn frame that took the given time (more than 20 ms, say, after a stall). */
    public void frame(long millis) {
        view.update(millis);
        view.drawFrame(canvas);
    }

    public void seconds(float seconds) {
        // For example, 1.5 s is 75 frames.
        step(Math.round(seconds * 50));
    }

    public boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are screen pixels; the view maps them into design pixels.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.onTouchEvent(event);
        // The event is recycled once delivered, so listeners must not keep it.
        event.recycle();
        return handled;
    }

    /** A press and release at one design point, then one frame. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        step(1);
    }

    /** Taps the node's origin (the centre of a centred control). */
    public void tap(SceneNode node) {
        float[] at = NodeProbe.origin(node);
        tap(at[0], at[1]);
    }

    /** Saves the screen as a PNG under target/, for a look at it. */
    public void save(String name) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public boolean back() {
        // One frame follows the key, so its effects are drawn before the caller checks.
        boolean handled = view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        step(1);
        return handled;
    }

    /** The scene under the current screen wrapper. */
    public SceneNode scene() {
        // Throws if the current screen has no children.
        return (SceneNode) view.getCurrentScreen().getChildren().get(0);
    }

    /** The first node of the given type in the node's tree, or null. */
    public static <T> T find(SceneNode node, Class<T> type) {
        // Depth first: the node itself is checked before its children, in order.
        if (type.isInstance(node)) return type.cast(node);
        for (Object child : (Vector<?>) node.getChildren()) {
            T found = find((SceneNode) child, type);
            if (found != null) return found;
        }
        return null;
    }

    public int pixel(int x, int y) {
        return screen.getPixel(x, y);
    }
}
