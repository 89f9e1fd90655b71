/*
 * Runs HookScene.startPull on its FindTargetAction's scene once the rope swing to a new target
 * ends.
 */
package hll.kxyfyh.game;

final class ReelInTask implements Runnable {
    final FindTargetAction action;

    ReelInTask(FindTargetAction findTargetAction) {
        this.action = findTargetAction;
    }

    @Override
    public final void run() {
        HookScene.startPull(this.action.scene);
    }
}
