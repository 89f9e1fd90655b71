/*
 * Android entry point: it creates the GameView, sizes it before any scene is built, shows the
 * title scene and passes the lifecycle on to the view and to the music and sound managers.
 */
package hll.kxyfyh;

import android.app.Activity;
import android.os.Bundle;

import app.animation.ScreenAnimation;
import app.music.MusicManager;
import app.scene.GameView;
import app.sound.SoundManager;
import game.scene.StartScene;

/**
 * The game's start: one GameView showing the title screen first.
 */
public class MainActivity extends Activity {
    private GameView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new GameView(this);
        // The scenes' static initialisers read the scale that resize sets.
        view.resize();
        setContentView(view);
        view.pushScreen(ScreenAnimation.wrap(new StartScene()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.resume();
        MusicManager.getInstance().resumePending();
        SoundManager.getInstance().resumeAll();
    }

    @Override
    protected void onPause() {
        // The view and audio pause before super.onPause, the mirror of onResume, which resumes
        // them after super.onResume.
        view.pause();
        MusicManager.getInstance().pauseAll();
        SoundManager.getInstance().pauseAll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdown, which the test harness uses to join the render thread, runs before
        // super.onDestroy, while the Activity is still alive.
        view.shutdown();
        super.onDestroy();
    }
}
