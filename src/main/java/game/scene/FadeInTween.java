/*
 * Two-second tween that sets both volume channels of the track to the tween's current value,
 * raising it during a crossfade.
 */
package game.scene;

import app.music.MusicTrack;
import app.action.tween.Tween;

final class FadeInTween extends Tween {
	
	final BackgroundSwap owner;
	
	private final MusicTrack track;

	
	FadeInTween(BackgroundSwap paramBackgroundSwap, MusicTrack paramMusicTrack)
	{
		super(2.0F);
		this.owner = paramBackgroundSwap;
		this.track = paramMusicTrack;
	}
	
	@Override
	public final void apply(float frame)
	{
		this.track.setVolume(frame, frame);
	}
}
