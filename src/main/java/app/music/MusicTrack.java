package app.music;

/**
 * A playable audio track that can be turned off, looped, and released.
 */
public interface MusicTrack
{
    void play();
    
    void setVolume(final float p0, final float p1);
    
    void setListener(final TrackReadyListener p0);
    
    void setEnabled(final boolean p0);
    
    void pause();
    
    void prepare();
    
    void setLooping();
    
    boolean isPlaying();
    
    void release();
}
