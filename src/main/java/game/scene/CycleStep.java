package game.scene;

import app.action.Action;
import app.action.instant.RemoveSelf;
import app.geom.Sprite;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.action.tween.Delay;
import app.action.tween.FadeIn;
import app.action.tween.Sequence;

final class CycleStep implements Runnable {
	
	final CycleStartTask task;
	
	CycleStep(CycleStartTask owner) {
		task = owner;
	}
	
	@Override
	public final void run()
	{
		// Keep the old banner so it can be removed once the new one has faded in above it.
		SceneNode old = task._scene.banner;
		task._scene.variant++;
		// Wraps the index, e.g. with 3 ids: variant 2 becomes 3, then 0.
		task._scene.variant %= GameScene.bannerIds.length;
		
		Sprite sprite = GameScene.loadTexture(GameScene.bannerIds[task._scene.variant]);
		task._scene.banner = new TextureNode(sprite);
		// The new banner starts invisible and fades in over 5 seconds above the old one.
		task._scene.banner.setAlpha(0);
		task._scene.addChild(task._scene.banner, 1.0F);
		
		Action action1 = FadeIn.of(5.0F);
		Action action2 = Delay.of(5.0F);
		Action action3 = RemoveSelf.create();
		
		task._scene.banner.runAction(action1);
		// The old banner waits 5 seconds, then runs RemoveSelf.create().
		old.runAction( Sequence.of(action2, action3) );
	}
}
