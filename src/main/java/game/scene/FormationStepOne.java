/*
 * Heads a chain of spawn steps. The first onStart starts a TargetSpawner with FormationStepTwo as
 * its callback, and each step's own onStart starts the next spawner, through FormationStepFive.
 */
package game.scene;

import app.core.GameConfig;
import game.boss.GameEntity;
import hll.kxyfyh.game.SpawnerCallback;
import hll.kxyfyh.game.TargetSpawner;

final class FormationStepOne implements SpawnerCallback {

	final GameScene owner;
	boolean started;
	
	FormationStepOne(GameScene scene) {
		owner = scene;
	}
	
	@Override
	public final void onStart() {

		// Later onStart calls are ignored, so only one spawner is ever started from here.
		if (!started) {
			started = true;
			
			SpawnerCallback nextFormation = new FormationStepTwo(this);
			new TargetSpawner(3, 30, 1, GameConfig.scaleHorizontal(450.0F), GameConfig.scaleVertical(0.0F)).
				start( nextFormation );
		}
	}
	
	@Override
	public final void onEntity(GameEntity spawn) {

		// Every spawn gets the scene's death listener and the base hp before it joins the
		// scene.
		spawn.addDeathListener(owner.deathListener);
		spawn.setBaseHp(owner.hp);
		spawn.onSpawn();
		owner.reAddChild( spawn );
	}
	
}
