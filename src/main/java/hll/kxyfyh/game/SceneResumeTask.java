/*
 * Calls Ship.hitTarget with the stored ship when run.
 */
package hll.kxyfyh.game;

final class SceneResumeTask implements Runnable {
    final Ship ship;

    SceneResumeTask(Ship ship2) {
        this.ship = ship2;
    }

    @Override
    public final void run() {
        Ship.hitTarget(this.ship);
    }
}
