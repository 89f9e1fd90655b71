/*
 * Mutable integer coordinate pair; the no-argument form starts at the origin.
 */
package app.geom;

public final class Point {
	// 坐标x
	public int x;

	// 坐标y
	public int y;

	public Point() {
		this(0, 0);
	}

	// 使用给定坐标构建点
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
