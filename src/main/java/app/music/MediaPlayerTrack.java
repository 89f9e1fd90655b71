/*
 * Wraps one Android MediaPlayer as a MusicTrack for a music file whose path comes from the game's
 * string table. The constructor sets the source: a resolved path when the data source is a
 * NetworkDataSource, and an app asset descriptor otherwise. prepare, or the player's asynchronous
 * onPrepared, then marks the track prepared and tells the ready listener. play starts only while
 * the track is prepared and enabled, so enabling it before preparation starts nothing until play
 * is called again.
 */
package app.music;

import android.media.AudioManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import app.core.GameConfig;
import app.core.NetworkDataSource;

final class MediaPlayerTrack implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MusicTrack
{
    private MediaPlayer player;
    private TrackReadyListener preparedListener;
    private PlaybackListener completionCallback;
    private boolean enabled;
    private boolean prepared;
    /**
     * Kept open while the player reads from it; closed in release.
     */
    private AssetFileDescriptor assetFd;
    
    public MediaPlayerTrack(final Context context, final int nameId, final boolean enabled) {
        this.enabled = enabled;
        this.player = new MediaPlayer();
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.player.setOnCompletionListener(this);
        this.player.setOnPreparedListener(this);
        try {
            final String path = GameConfig.stringTable.getString((short) nameId);
            if (GameConfig.dataSource instanceof NetworkDataSource) {
                ((NetworkDataSource)GameConfig.dataSource).getFile(path);
                this.player.setDataSource(GameConfig.dataSource.resolvePath(path));
            }
            else {
                this.assetFd = context.getAssets().openFd(GameConfig.dataSource.resolvePath(path));
                // Assets can sit inside a larger packed file, so the descriptor's start offset and
                // length select just this entry.
                this.player.setDataSource(this.assetFd.getFileDescriptor(), this.assetFd.getStartOffset(), this.assetFd.getLength());
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Does nothing before the track is prepared or while disabled; start failures are swallowed.
     */
    @Override
    public final void play() {
        if (this.prepared && this.enabled && !this.player.isPlaying()) {
            try {
                this.player.start();
            }
            catch (Exception ex) {}
        }
    }
    
    @Override
    public final void setVolume(final float left, final float right) {
        this.player.setVolume(left, right);
    }
    
    /**
     * A listener set after preparation is notified at once, so it cannot miss the ready event.
     */
    @Override
    public final void setListener(final TrackReadyListener preparedListener) {
        this.preparedListener = preparedListener;
        if (this.prepared) {
            preparedListener.onTrackReady(this);
        }
    }
    
    @Override
    public final void setEnabled(final boolean enabled) {
        // Only a change acts: enabling tries to play, and disabling pauses.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (this.enabled) {
                this.play();
            }
            else {
                this.pause();
            }
        }
    }
    
    @Override
    public final void pause() {
        if (this.player.isPlaying()) {
            this.player.pause();
        }
    }
    
    /**
     * Synchronous prepare; the track is prepared once it returns.
     */
    @Override
    public final void prepare() {
        if (!this.prepared) {
            try {
                this.player.prepare();
                this.prepared = true;
            }
            catch (IOException | IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    @Override
    public final void setLooping() {
        this.player.setLooping(true);
    }
    
    @Override
    public final boolean isPlaying() {
        return this.player.isPlaying();
    }
    
    @Override
    public final void release() {
        this.player.release();
        if (this.assetFd != null) {
            try {
                this.assetFd.close();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Cleared so that play does nothing after release.
        this.prepared = false;
    }
    
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        if (this.completionCallback != null) {
            final PlaybackListener completionCallback = this.completionCallback;
        }
    }
    
    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        this.prepared = true;
        if (this.preparedListener != null) {
            this.preparedListener.onTrackReady(this);
        }
    }
}
