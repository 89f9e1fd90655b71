/*
 * Single-method listener handed an Achievement; ShipSpawner implements it.
 */
package game.scene;

public interface Callback {

	void onEvent(Achievement paramPlayerModel);
}
