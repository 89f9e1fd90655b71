/*
 * Runnable that finishes the GameView's activity when GameView posts it to the view's handler.
 */
package app.scene;

final class ActivityFinisher implements Runnable {
    private GameView view;

    ActivityFinisher(GameView view) {
        this.view = view;
    }

    public final void run() {
        view.activity.finish();
    }
}
