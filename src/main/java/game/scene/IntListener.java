/*
 * Shows the new gold amount on the scene's gold label whenever gold changes.
 */
package game.scene;

import hll.kxyfyh.game.GoldListener;

final class IntListener implements GoldListener {
	
	final GameScene _scene;
	
	IntListener(GameScene scene)
	{
		_scene = scene;
	}

	@Override
	public final void onGoldChanged(int value)
	{
		_scene.goldLabel.setText(Integer.valueOf(value));
	}
}
