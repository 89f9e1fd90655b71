/*
 * Last spawn step. Its onStart does nothing, so the chain ends here, and each spawned entity is
 * wired to the GameScene reached through four previous links.
 */
package game.scene;

import game.boss.GameEntity;
import hll.kxyfyh.game.SpawnerCallback;

final class FormationStepFive implements SpawnerCallback {
	
	final FormationStepFour previous;
	
	FormationStepFive(FormationStepFour formationStepFour) {
		
		previous = formationStepFour;
	}
	
	@Override
	public final void onStart() {
		
	}
	
	@Override
	public final void onEntity(GameEntity body) {
		
		body.addDeathListener(previous.previous.previous.previous.owner.deathListener);
		body.setBaseHp(previous.previous.previous.previous.owner.hp);
		body.onSpawn();
		previous.previous.previous.previous.owner.reAddChild( body );
	}
}
