package app.action.tween;

import app.animation.SceneNode;

/**
 * Rotates to an absolute angle the short way round.
 */
public final class RotateTo
extends Tween
{
  private float startAngle;
  private float targetAngle;
  private float deltaAngle;
  
  private RotateTo(float duration, float angle)
  {
    super(duration);
    targetAngle = angle;
  }
  
  public static RotateTo of(float duration, float angle)
  {
    return new RotateTo(duration, angle);
  }
  
  @Override public final void start(SceneNode target)
  {
    super.start(target);
    
    startAngle = this.target.getRotation();
    
    // Java's % keeps the dividend's sign, so both branches leave the angle in (-360, 360).
    if (startAngle > 0)
    {
      startAngle %= 360;
    }
    else
    {
      startAngle %= -360;
    }
    
    deltaAngle = targetAngle - startAngle;
    
    // Wraps the delta into [-180, 180]. For example, start 350 and target 10 give -340, then +20.
    if (deltaAngle > 180)
    {
      deltaAngle += -360;
    }
    
    if (deltaAngle < -180)
    {
      deltaAngle += 360;
    }
  }
  
  @Override public final void apply(float t)
  {
    target.setRotation(startAngle + (deltaAngle * t));
  }
  
  @Override public final Tween copyTween()
  {
    return new RotateTo(duration, targetAngle);
  }
}
