/*
 * Updatable that GameScene registers while on screen; each update calls pause on that scene.
 */
package game.scene;

import app.scene.Updatable;

final class PauseTimerListener implements Updatable {
    final GameScene scene;

    PauseTimerListener(GameScene gameScene) {
        scene = gameScene;
    }

    @Override
    public final void update() {
        scene.pause();
    }
}
