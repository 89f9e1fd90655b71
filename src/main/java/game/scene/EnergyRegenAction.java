/*
 * Action that never finishes and adds each update's tpf to the scene's energy counter, so energy
 * grows with elapsed time.
 */
package game.scene;

import app.action.Action;

final class EnergyRegenAction extends Action {
	
	final GameScene _scene;
	
	EnergyRegenAction(GameScene scene)
	{
		_scene = scene;
	}
	
	@Override
	public final void update(float tpf)
	{
		_scene.energy.add(tpf);
	}
	
	@Override
	public final boolean isDone()
	{
		return false;
	}
}
