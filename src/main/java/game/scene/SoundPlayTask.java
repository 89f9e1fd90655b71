/*
 * Runnable that EnemyWaveTask wraps in a RunAction ahead of a 0.5 second delay; its run holds the
 * sound call.
 */
package game.scene;

import app.sound.SoundManager;

final class SoundPlayTask implements Runnable {
	
	final EnemyWaveTask owner;
	
	SoundPlayTask(EnemyWaveTask owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Play sound 400.
	 * 
	 * @see Runnable#run()
	 */
	@Override
	public final void run()
	{
		SoundManager.getInstance().play((short) 400);
	}
}
