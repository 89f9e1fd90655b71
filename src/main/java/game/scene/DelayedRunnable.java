package game.scene;

import app.touch.TouchDispatcher;

/**
 * Runs as the last step of the fade-in sequence.
 */
final class DelayedRunnable
implements Runnable {
    final StartScene2 owner;

    DelayedRunnable(StartScene2 startScene2) {
        this.owner = startScene2;
    }

    @Override
    public final void run() {
        TouchDispatcher.getInstance().setEnabled(true);
    }
}
