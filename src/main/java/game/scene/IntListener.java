package game.scene;

import hll.kxyfyh.game.IntValueListener;

/**
 * Mirrors each reported int value onto the scene's score label.
 */
final class IntListener implements IntValueListener {
	
	final GameScene _scene;
	
	IntListener(GameScene scene)
	{
		_scene = scene;
	}

	@Override
	public final void onValue(int value)
	{
		_scene.scoreLabel.setValue(value);
	}
}
