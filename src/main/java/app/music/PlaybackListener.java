/*
 * Empty interface; MediaPlayerTrack keeps a field of this type for completion.
 */
package app.music;

public interface PlaybackListener
{
}
