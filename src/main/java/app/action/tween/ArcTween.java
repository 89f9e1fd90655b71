/*
 * Moves a node along a circular arc, with angles in degrees. At start the centre is placed so that
 * the node's current position lies on the circle at startAngle, and apply then sweeps the angle
 * linearly with progress.
 */
package app.action.tween;

import app.animation.SceneNode;

public final class ArcTween
extends Tween
{
  private float centerX;
  private float centerY;
  private float startAngle;
  private float sweepAngle;
  private float radius;
  
  public ArcTween(float duration, float radius, float startAngle, float sweepAngle)
  {
    super(duration);
    
    this.radius     = radius;
    this.startAngle = startAngle;
    this.sweepAngle = sweepAngle;
  }
  
  @Override public final void start(SceneNode target)
  {
    super.start(target);
    
    double angle = Math.toRadians(startAngle);
    float  x     = (float)(Math.cos(angle) * radius);
    float  y     = (float)(Math.sin(angle) * radius);
    
    // For example, radius 10, startAngle 0 and position (100, 50) put the centre at (90, 50); with
    // sweepAngle 90, t = 1 then places the node at (90, 60).
    centerX = target.getPositionX() - x;
    centerY = target.getPositionY() - y;
  }
  
  @Override public final void apply(float t)
  {
    double angle = Math.toRadians(startAngle + (sweepAngle * t));
    float  x     = (float)(Math.cos(angle) * radius);
    float  y     = (float)(Math.sin(angle) * radius);
    
    target.setPosition(centerX + x, centerY + y);
  }
  
  @Override public final Tween copyTween()
  {
    return new ArcTween(duration, radius, startAngle, sweepAngle);
  }
}
