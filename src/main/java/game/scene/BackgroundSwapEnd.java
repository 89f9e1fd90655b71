/*
 * Runs once the crossfade has finished, freeing the faded-out track and its manager entry.
 */
package game.scene;

import app.music.MusicManager;
import app.music.MusicTrack;

final class BackgroundSwapEnd implements Runnable {
	
	final BackgroundSwap owner;
	
	private final MusicTrack sprite;
	
	BackgroundSwapEnd(BackgroundSwap paramBackgroundSwap, MusicTrack paramMusicTrack)
	{
		this.owner = paramBackgroundSwap;
		this.sprite = paramMusicTrack;
	}
	
	@Override
	public final void run()
	{
		this.sprite.release();
		// With eventIndex as BackgroundSwap left it, (index + 2) % 3 is the previous key, e.g. 0
		// gives bg2.
		MusicManager.getInstance().releasePlayer(
				"bg" + (owner.owner.eventIndex + 2) % 3);
	}
}
