/*
 * Third spawn step. The first onStart starts a TargetSpawner with FormationStepFour as its
 * callback, and entities it receives get the scene's death listener and hp.
 */
package game.scene;

import app.core.GameConfig;
import game.boss.GameEntity;
import hll.kxyfyh.game.SpawnerCallback;
import hll.kxyfyh.game.TargetSpawner;

/**
 * Spawn step 3, type 4
 */
final class FormationStepThree implements SpawnerCallback {

	final FormationStepTwo previous;

	boolean started;

	FormationStepThree(FormationStepTwo formationStepTwo) {
		previous = formationStepTwo;
	}

	@Override
	public final void onStart() {

		if (!started) {
			started = true;
			new TargetSpawner(4, 20, 1, GameConfig.scaleHorizontal(450.0F), GameConfig.scaleVertical(-130.0F))
					.start(new FormationStepFour(this));
		}
	}

	@Override
	public final void onEntity(GameEntity spawn) {
		// previous.previous.owner walks through Two and then One to reach the GameScene.
		spawn.addDeathListener(previous.previous.owner.deathListener);
		spawn.setBaseHp(previous.previous.owner.hp);
		spawn.onSpawn();
		previous.previous.owner.reAddChild(spawn);
	}
}
