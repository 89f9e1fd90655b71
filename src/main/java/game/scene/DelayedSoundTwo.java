/*
 * Plays sound id 400 when run; SpawnPairTask schedules it through a RunAction.
 */
package game.scene;

import app.sound.SoundManager;

final class DelayedSoundTwo implements Runnable {
	
	final SpawnPairTask owner;
	
	DelayedSoundTwo(SpawnPairTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		SoundManager.getInstance().play((short) 400);
	}
}
