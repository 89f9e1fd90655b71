/*
 * Fourth spawn step. Its first onStart starts a TargetSpawner whose callback is FormationStepFive,
 * and each entity it receives gets the scene's death listener and base hp before joining the
 * scene.
 */
package game.scene;

import app.core.GameConfig;
import game.boss.GameEntity;
import hll.kxyfyh.game.SpawnerCallback;
import hll.kxyfyh.game.TargetSpawner;

/**
 * Spawn step 4
 */ 
final class FormationStepFour implements SpawnerCallback {

	boolean started;
	final FormationStepThree previous;

	FormationStepFour(FormationStepThree previousFormation) {
		previous = previousFormation;
	}

	@Override
	public final void onStart() {

		// The flag limits this to one spawner even if onStart is called again.
		if (!started) {
			started = true;
			new TargetSpawner(2, 10, 1, GameConfig.scaleHorizontal(450.0F), GameConfig.scaleVertical(185.0F))
					.start(new FormationStepFive(this));
		}
	}

	@Override
	public final void onEntity(GameEntity spawn) {
		spawn.addDeathListener(previous.previous.previous.owner.deathListener);
		spawn.setBaseHp(previous.previous.previous.owner.hp);
		spawn.onSpawn();
		previous.previous.previous.owner.reAddChild(spawn);
	}
}
