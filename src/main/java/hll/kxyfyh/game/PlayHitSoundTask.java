/*
 * Plays sound 395 when run; startPull repeats it every 0.25 seconds during a pull.
 */
package hll.kxyfyh.game;

import app.sound.SoundManager;

final class PlayHitSoundTask implements Runnable {
    final HookScene scene;

    PlayHitSoundTask(HookScene hookScene) {
        this.scene = hookScene;
    }

    @Override
    public final void run() {
        SoundManager.getInstance().play((short) 395);
    }
}
