/*
 * Two-second tween mirroring FadeInTween that sets both channels to one minus the tween value,
 * e.g. 0.25 gives 0.75.
 */
package game.scene;

import app.music.MusicTrack;
import app.action.tween.Tween;

final class FadeOutTween extends Tween {
	
	final BackgroundSwap owner;
	
	private final MusicTrack track;
	
	FadeOutTween(BackgroundSwap paramBackgroundSwap, MusicTrack paramMusicTrack)
	{
		super(2.0F);
		this.owner = paramBackgroundSwap;
		this.track = paramMusicTrack;
	}
	
	@Override
	public final void apply(float paramFloat)
	{
		this.track.setVolume(1.0F - paramFloat, 1.0F - paramFloat);
	}
}
