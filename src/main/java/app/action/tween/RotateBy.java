package app.action.tween;

import app.animation.SceneNode;

/**
 * Rotates by a relative angle from the current rotation. of() always builds a 1-second, -140
 * degree turn.
 */
public final class RotateBy
extends Tween
{
  private float startRotation;
  private float angle;
  
  private RotateBy(float duration, float angle)
  {
    super(duration);
    this.angle = angle;
  }
  
  public static RotateBy of()
  {
    return new RotateBy(1, -140.0f);
  }
  
  @Override public final void start(SceneNode target)
  {
    super.start(target);
    startRotation = this.target.getRotation();
  }
  
  @Override public final void apply(float t)
  {
    target.setRotation(startRotation + (angle * t));
  }
  
  @Override public final Tween copyTween()
  {
    return new RotateBy(duration, angle);
  }
}
