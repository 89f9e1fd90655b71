/*
 * Holds the four points of a cubic Bézier path as public mutable fields.
 */
package app.action.tween;

import app.geom.FloatPoint;

public final class BezierPoints
{
  public FloatPoint start;
  public FloatPoint control1;
  public FloatPoint control2;
  public FloatPoint end;
}
