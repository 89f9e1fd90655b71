/*
 * Moves a node along a cubic Bézier path whose points are taken relative to the node's position at
 * start. Each apply evaluates the curve separately for x and y and adds the stored offset.
 */
package app.action.tween;

import app.animation.SceneNode;
import app.geom.FloatPoint;

public final class BezierTween
extends Tween
{
  private BezierPoints points;
  private FloatPoint   offset;
  
  private BezierTween(float duration, BezierPoints points)
  {
    super(duration);
    this.points = points;
    offset      = new FloatPoint(0, 0);
  }
  
  /**
   * This is the Bernstein form of a cubic: at t = 0 it returns a, at t = 1 it returns d, and b and
   * c weight the middle.
   */
  private static final float cubicBezier(float a, float b, float c, float d, float t)
  {
    return (float)((Math.pow(1 - t, 3) * a) + (3 * t * Math.pow(1 - t, 2) * b) + (Math.pow(t, 2) * 3.0 * (1 - t) * c) + (Math.pow(t, 3) * d));
  }
  
  public static BezierTween of(BezierPoints points)
  {
    // The duration here is always 1.
    return new BezierTween(1, points);
  }
  
  @Override public final void start(SceneNode target)
  {
    super.start(target);
    // Records the node's position at start so that the curve is laid out relative to where the
    // node was.
    offset.x = this.target.getPositionX();
    offset.y = this.target.getPositionY();
  }
  
  @Override public final void apply(float t)
  {
    final float xa = points.start.x;
    final float xb = points.control2.x;
    final float xc = points.end.x;
    final float xd = points.control1.x;
    final float ya = points.start.y;
    final float yb = points.control2.y;
    final float yc = points.end.y;
    final float yd = points.control1.y;

    float x = cubicBezier(xa, xb, xc, xd, t);
    float y = cubicBezier(ya, yb, yc, yd, t);
    target.setPosition(x + offset.x, y + offset.y);
  }
  
  @Override public final Tween copyTween()
  {
    // The copy shares the same BezierPoints object, so changing its fields affects both tweens.
    return new BezierTween(duration, points);
  }
}
