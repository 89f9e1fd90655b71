/*
 * Android PointF subclass with float coordinates. Its only added behaviour is a bracketed "[x,y]"
 * text form, useful for logging.
 */
package app.geom;

import android.graphics.PointF;

public final class FloatPoint extends PointF {

	public FloatPoint() {
	}

	// 使用给定坐标构建浮点点
	public FloatPoint(float x, float y) {
		super(x, y);
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("YKPointF[").append(x).append(',').append(y).append(']');
		return sb.toString();
	}
}
