package game.scene;

import app.core.GameConfig;
import game.boss.GameEntity;
import hll.kxyfyh.game.SpawnerCallback;
import hll.kxyfyh.game.TargetSpawner;

/**
 * Spawn step 2, type 1
 */
final class FormationStepTwo implements SpawnerCallback {

	/**
	 * Reaches the scene through the FormationStepOne chain.
	 */
	final FormationStepOne previous;
	boolean started;

	FormationStepTwo(FormationStepOne formationStepOne) {
		previous = formationStepOne;
	}

	@Override
	public final void onStart() {
		// Only the first onStart starts the third stage, even if it is called again.
		if (!started) {
			started = true;
			new TargetSpawner(1, 30, 1, GameConfig.scaleHorizontal(450.0F), GameConfig.scaleVertical(185.0F))
					.start(new FormationStepThree(this));
		}
	}

	@Override
	public final void onEntity(GameEntity spawn) {
		// Same setup as stage one: death listener, base hp, onSpawn, then added to the scene.
		spawn.addDeathListener(previous.owner.deathListener);
		spawn.setBaseHp(previous.owner.hp);
		spawn.onSpawn();
		previous.owner.reAddChild(spawn);
	}
}
