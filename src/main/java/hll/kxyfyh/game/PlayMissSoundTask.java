/*
 * Plays sound 396 when run; resetHook runs it alongside the rope's swing back to 0.
 */
package hll.kxyfyh.game;

import app.sound.SoundManager;

final class PlayMissSoundTask implements Runnable {
    final HookScene scene;

    PlayMissSoundTask(HookScene hookScene) {
        this.scene = hookScene;
    }

    @Override
    public final void run() {
        SoundManager.getInstance().play((short) 396);
    }
}
