/*
 * Plays one shot sound; Ship repeats it every 0.25 seconds while a type 1 weapon fires.
 */
package hll.kxyfyh.game;

import app.sound.SoundManager;

final class ShotSoundTask implements Runnable
{
	final Ship ship;
	ShotSoundTask(Ship ship)
	{this.ship = ship;}
	public final void run()
	{SoundManager.getInstance().play((short)395);}
}
