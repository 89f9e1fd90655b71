/*
 * Re-enables touch input through the global TouchDispatcher. GameOverOverlay runs it as the final
 * step of its fade-in sequence.
 */
package game.scene;

import app.touch.TouchDispatcher;

final class DelayedRunnable
implements Runnable {
    final GameOverOverlay owner;

    DelayedRunnable(GameOverOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void run() {
        TouchDispatcher.getInstance().setEnabled(true);
    }
}
