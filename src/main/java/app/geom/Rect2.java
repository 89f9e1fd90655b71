/*
 * Mutable integer rectangle made of a Point origin and a Size, each allocated anew for every
 * instance.
 */
package app.geom;

public final class Rect2 {
	// 矩形位置
	public Point origin;

	// 矩形尺寸
	public Size size;

	public Rect2() {
		this(0, 0, 0, 0);
	}

	/**
	 * 使用给定的位置和尺寸创建矩形
	 */
	public Rect2(int x, int y, int width, int height) {
		origin = new Point(x, y);
		size = new Size(width, height);
	}

	/**
	 * Copies the four ints, so later edits to r do not reach this rectangle.
	 */
	public Rect2(Rect2 r) {
		this(r.origin.x, r.origin.y, r.size.width, r.size.height);
	}
}
