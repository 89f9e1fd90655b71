/*
 * Touch controller that passes the back key to the scene and returns the scene's result.
 */
package game.scene;

import app.sprite.SpriteTouchController;

final class ScreenCheck extends SpriteTouchController {
	
	final GameScene _gameScene;
	
	ScreenCheck(GameScene owner)
	{
		_gameScene = owner;
	}

	@Override
	public final boolean onBack()
	{	
		return _gameScene.onBack();
	}
}
