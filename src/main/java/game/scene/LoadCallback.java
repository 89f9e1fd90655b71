/*
 * Once the music track is ready, sets it to loop and starts playing it. StartScene attaches this
 * callback before calling prepare.
 */
package game.scene;

import app.music.TrackReadyListener;
import app.music.MusicTrack;

final class LoadCallback implements TrackReadyListener {
   
   final StartScene scene;

   LoadCallback(StartScene startScene) {
      this.scene = startScene;
   }

   @Override
   public final void onTrackReady(MusicTrack impl) {
      impl.setLooping();
      impl.play();
   }
}
