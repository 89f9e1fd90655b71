/*
 * Mutable float x/y vector; both constructors start it at zero.
 */
package app.geom;

public final class Vector2 {
	// 向量x轴长度
	public float x;

	// 向量y轴长度
	public float y;

	public Vector2() {
		this((byte) 0);
	}

	public Vector2(byte b) {
		x = 0.0F;
		y = 0.0F;
	}
}
