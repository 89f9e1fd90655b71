/*
 * Starts the ship's current fire animation on the node it is given; the missile fire sequence
 * calls it after each charge delay.
 */
package hll.kxyfyh.game;

import app.animation.IntervalAction;
import app.animation.SceneNode;
import app.action.instant.SpriteAttacher;

final class MissileSpriteAttacher implements SpriteAttacher
{
	final Ship ship;
	MissileSpriteAttacher(Ship ship)
	{this.ship = ship;}
	public final void attachSprite(SceneNode node)
	{
		node.runAction(new IntervalAction(ship.fireAnim, 0));
	}
}
