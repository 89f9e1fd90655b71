/*
 * Process-wide registry of music tracks keyed by caller-chosen objects, plus a saved on/off
 * switch. obtainPlayer creates a MediaPlayerTrack on the first request for a key and returns the
 * same track after that. setEnabled stores the switch in shared preferences and passes it to every
 * track. pauseAll and resumePending work as a pair around an interruption and resume only tracks
 * that were playing.
 */
package app.music;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import app.core.GameConfig;

public final class MusicManager
{
    private HashMap players;
    private boolean enabled;
    private static MusicManager instance;
    /**
     * Tracks paused by pauseAll, resumed in the order they were paused.
     */
    private Vector pendingResume;
    
    private MusicManager() {
        this.players = new HashMap();
        this.pendingResume = new Vector();
        // Music starts on when no choice has been saved.
        this.enabled = GameConfig.appContext.getSharedPreferences("yk_music", Context.MODE_PRIVATE).getBoolean("open", true);
    }
    
    public static MusicManager getInstance() {
        if (null == MusicManager.instance) {
            MusicManager.instance = new MusicManager();
        }
        return MusicManager.instance;
    }
    
    public final MusicTrack getPlayer(final Object key) {
        return (MusicTrack)this.players.get(key);
    }
    
    /**
     * The check and insert run under one lock, so two callers with the same key get the same
     * track. context and nameId are used only when creating a track.
     */
    public final MusicTrack obtainPlayer(final Object key, final Context context, final int nameId) {
        MusicTrack musicTrack;
        synchronized (this) {
            musicTrack = (MusicTrack)this.players.get(key);
            if (null == musicTrack) {
                musicTrack = new MediaPlayerTrack(context, nameId, this.enabled);
                this.players.put(key, musicTrack);
            }
        }
        return musicTrack;
    }
    
    public final void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            final SharedPreferences.Editor edit = GameConfig.appContext.getSharedPreferences("yk_music", Context.MODE_PRIVATE).edit();
            edit.putBoolean("open", enabled);
            // commit writes synchronously, so the choice is stored before the tracks are updated.
            edit.commit();
            final Iterator iterator = this.players.keySet().iterator();
            while (iterator.hasNext()) {
                ((MusicTrack)this.players.get(iterator.next())).setEnabled(enabled);
            }
        }
    }
    
    /**
     * Pauses every playing track and queues it for resumePending.
     */
    public final void pauseAll() {
        for (final Object next : this.players.keySet()) {
            final MusicTrack musicTrack = (MusicTrack)this.players.get(next);
            if (musicTrack.isPlaying()) {
                musicTrack.pause();
                this.pendingResume.add(musicTrack);
            }
        }
    }
    
    public final void releasePlayer(final Object key) {
        final MusicTrack musicTrack = (MusicTrack)this.players.remove(key);
        if (musicTrack != null) {
            musicTrack.release();
        }
    }
    
    public final void resumePending() {
        // play starts only prepared, enabled tracks, so a track disabled in the meantime is
        // removed from the queue without playing.
        while (this.pendingResume.size() > 0) {
            ((MusicTrack)this.pendingResume.get(0)).play();
            this.pendingResume.remove(0);
        }
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
}
