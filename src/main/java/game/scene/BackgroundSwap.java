/*
 * Rotates the scene's background music through three looping tracks keyed "bg0" to "bg2". It looks
 * up the track for the current eventIndex, advances the index, then obtains, prepares and starts
 * the next track. When an old track exists, the two are crossfaded over 2 seconds, after which
 * BackgroundSwapEnd releases the old one.
 */
package game.scene;

import app.action.Action;
import app.music.MusicManager;
import app.music.MusicTrack;
import app.action.instant.RunAction;
import app.action.tween.Parallel;
import app.action.tween.Sequence;
import app.core.GameConfig;

final class BackgroundSwap implements Runnable {
	
	final GameScene owner;
	
	BackgroundSwap(GameScene paramGameScene) {
		this.owner = paramGameScene;
	}
	
	/**
	 * Swap two music tracks.
	 * 
	 * @see Runnable#run()
	 */
	@Override
	public final void run()
	{
		MusicTrack fadingPlayer =
			MusicManager.getInstance().getPlayer("bg" + owner.eventIndex);
		
		int previous = owner.eventIndex;
		owner.eventIndex = (previous + 1);
		
		// Wraps the index, e.g. 2 becomes 3 and then 0. A negative index would give a negative
		// remainder, fall to default and return with no change of music.
		owner.eventIndex = owner.eventIndex % 3;
		
		MusicTrack nextPlayer;
		switch (owner.eventIndex) {
			
			case 0:
				nextPlayer = MusicManager.getInstance().
				obtainPlayer("bg" + owner.eventIndex, GameConfig.appContext, 387);
				break;
			
			case 1:
				nextPlayer = MusicManager.getInstance().
				obtainPlayer("bg" + owner.eventIndex, GameConfig.appContext, 388);
				break;

			case 2:
				nextPlayer = MusicManager.getInstance().
				obtainPlayer("bg" + owner.eventIndex, GameConfig.appContext, 389);
				break;
		default:
			return;
		
		}
		
		nextPlayer.prepare();
		nextPlayer.setLooping();
		
		if (fadingPlayer != null)
		{
			// Starts silent so FadeInTween can raise it from zero while the old track fades.
			nextPlayer.setVolume(0.0F, 0.0F);
			
			FadeOutTween fadeOutAction = new FadeOutTween(this, fadingPlayer);
			FadeInTween fadeInAction = new FadeInTween(this, nextPlayer);
			
			Action crossFadeTween = Parallel.of(fadeOutAction, fadeInAction);
			
			Runnable endAction = new BackgroundSwapEnd(this, fadingPlayer);
			
			Action endCallbackAction = new RunAction(endAction);
			Sequence fadeSequence = Sequence.of(crossFadeTween, endCallbackAction);
			
			owner.runAction(fadeSequence);
		}
		
		nextPlayer.play();
	}
}
