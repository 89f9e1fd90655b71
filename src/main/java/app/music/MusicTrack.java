/*
 * Playback contract for one music track: prepare before play, a ready listener, volume, looping,
 * an enable switch and release.
 */
package app.music;

public interface MusicTrack
{
    void play();
    
    void setVolume(final float left, final float right);
    
    void setListener(final TrackReadyListener listener);
    
    void setEnabled(final boolean enabled);
    
    void pause();
    
    void prepare();
    
    void setLooping();
    
    boolean isPlaying();
    
    void release();
}
