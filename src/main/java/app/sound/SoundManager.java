/*
 * Lazily created singleton that loads sounds into a SoundPool keyed by short ids from the string
 * table. It plays them at the current music-stream level and records the returned stream ids so
 * they can be paused and resumed together. load must have mapped an id before play does anything
 * with it; otherwise play returns -1. The enabled flag is persisted in shared preferences, and
 * setEnabled pauses or resumes every tracked stream when the flag changes.
 */
package app.sound;

import app.core.GameConfig;
import app.core.NetworkDataSource;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public final class SoundManager {

	// --- 单例状态 ---
	private static SoundManager instance;

	// --- 引擎核心 ---
	private SoundPool soundPool;
	private AudioManager audioManager;

	// --- 资源缓存 ---
	private HashMap soundIds;

	// --- 播放状态 ---
	private Vector queuedSounds = new Vector();
	private Vector playingSounds = new Vector();
	private Vector pausedSounds = new Vector();

	// --- 配置状态 ---
	private boolean enabled;

	public SoundManager() {
		this.audioManager = (AudioManager) (GameConfig.appContext
				.getSystemService(Context.AUDIO_SERVICE));
		// Defaults to enabled when nothing has been stored yet.
		this.enabled = GameConfig.appContext
				.getSharedPreferences("yk_sound", Context.MODE_PRIVATE).getBoolean("open", true);
		if (soundPool != null) {
			soundPool.release();
		}

		// The pool allows up to 50 streams at once, all on the music stream.
		soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();

	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public final void load(short soundId) {

		// Each id is loaded at most once; later calls for a mapped id do nothing.
		if (!soundIds.containsKey(soundId)) {
			try {
				String path = GameConfig.stringTable.getString(soundId);
				// Network sources fetch the file first and load it by resolved file path; other
				// sources open the resolved path from the APK assets. An IOException is only
				// printed, which leaves the id unmapped so a later load tries again.
				if (GameConfig.dataSource instanceof NetworkDataSource) {
					((NetworkDataSource) (GameConfig.dataSource)).getFile(path);
					Integer poolId = soundPool.load(
							GameConfig.dataSource.resolvePath(path), 1);

					soundIds.put(soundId, poolId);
				} else {
					AssetFileDescriptor afd = GameConfig.appContext
							.getAssets()
							.openFd(GameConfig.dataSource.resolvePath(path));
					Integer poolId = soundPool.load(afd, 1);
					afd.close();

					soundIds.put(soundId, poolId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final void setEnabled(boolean enabled) {
		if ((this.enabled != enabled)) {
			this.enabled = enabled;
			GameConfig.appContext.getSharedPreferences("yk_sound", Context.MODE_PRIVATE)
					.edit().putBoolean("open", enabled).commit();
			if (enabled) {
				resumeAll();
			} else {
				pauseAll();
			}
		}
	}

	public final int play(short soundId) {
		int poolId = -1;
		if (this.enabled && soundIds.containsKey(soundId)) {

			poolId = ((Integer) (soundIds.get(soundId))).intValue();

			// The music stream's current level is used for both channels, with priority 1, no loop
			// and normal rate.
			int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			poolId = soundPool.play(poolId, vol, vol, 1, 0, 1);
			// Stream ids stay in this list until pauseAll moves them to the paused list.
			playingSounds.add(poolId);

		} else {
			poolId = -1;
		}
		return poolId;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void pauseAll() {
		if (playingSounds.size() > 0) {
			// Ids move to the paused list before pausing, so calling pauseAll again while nothing
			// is playing does nothing.
			pausedSounds.addAll(playingSounds);
			playingSounds.clear();
			for (Integer poolId : ((Vector<Integer>) (pausedSounds))) {
				soundPool.pause(poolId);
			}
		}
	}

	public final void resumeAll() {
		if (pausedSounds.size() > 0) {
			for (Integer poolId : ((Vector<Integer>) (pausedSounds))) {
				soundPool.resume(poolId);
			}
			playingSounds.addAll(pausedSounds);
			pausedSounds.clear();
		}
	}
}
