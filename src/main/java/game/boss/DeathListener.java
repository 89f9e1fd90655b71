/*
 * Callback that GameEntity runs on the update in which an entity's life first drops below zero.
 */
package game.boss;

public interface DeathListener {
	void onDeath(GameEntity entity);
}
