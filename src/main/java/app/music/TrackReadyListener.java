/*
 * Called by a track, passing itself, once it has been prepared.
 */
package app.music;

public interface TrackReadyListener
{
    void onTrackReady(final MusicTrack track);
}
