/*
 * Plays sound id 400 when run; SpawnTask schedules it through a RunAction.
 */
package game.scene;

import app.sound.SoundManager;

final class DelayedSound implements Runnable {
	
	final SpawnTask owner;
	
	DelayedSound(SpawnTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		SoundManager.getInstance().play((short) 400);
	}
}
