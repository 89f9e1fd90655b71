/*
 * Mutable pair of a position and a velocity, both of which start at zero.
 */
package app.geom;

public final class MotionState {
	public FloatPoint position;
	public Vector2 velocity;

	public MotionState() {
		position = new FloatPoint(0.0F, 0.0F);
		velocity = new Vector2();
	}
}
