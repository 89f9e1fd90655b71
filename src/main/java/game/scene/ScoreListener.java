package game.scene;

import game.boss.DeathListener;
import game.boss.GameEntity;
import hll.kxyfyh.game.GameData;

/**
 * Each death adds the entity's score to phase and to gold, and refills hp by 3.
 */
final class ScoreListener implements DeathListener {
	
	final GameScene owner;
	
	ScoreListener(GameScene scene) {
		
		owner = scene;
	}
	
	/**
	 * @see DeathListener#onDeath(GameEntity)
	 */
	@Override
	public final void onDeath(GameEntity entity)
	{
		owner.phase += entity.getScore();
		GameData.getInstance().addGold( entity.getScore() );
		owner.hp.add(3.0F);
	}
}
