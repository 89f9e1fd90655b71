/*
 * Mutable integer width and height pair, zero by default.
 */
package app.geom;

public final class Size {
	// 尺寸宽度
	public int width;

	// 尺寸高度
	public int height;

	public Size() {
		this(0, 0);
	}

	// 使用给定宽高构建尺寸
	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
