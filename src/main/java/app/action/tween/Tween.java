/*
 * Base for actions that turn elapsed time into a progress value from 0 to 1 and hand it to apply,
 * which subclasses override.
 */
package app.action.tween;

import app.action.TimedAction;
import app.animation.SceneNode;

public class Tween
extends TimedAction
{
  protected float elapsed = 0;
  
  /**
   * Marks the first update after start, which applies progress 0 and ignores its dt.
   */
  private boolean started = true;
  
  protected Tween(float duration)
  {
    super(duration);
  }
  
  @Override public final void update(float dt)
  {
    if (duration <= 0)
    {
      // With no positive duration the end state is applied at once, and isDone is already true
      // because elapsed 0 is not below the duration.
      apply(1);
    }
    else
    {
      if (started)
      {
        started = false;
        elapsed = 0;
      }
      else
      {
        elapsed += dt;
      }
      
      // For example, duration 2 and dt 0.5 give progress 0, 0.25, 0.5, 0.75 and 1 on successive
      // updates, and min clamps any overshoot to 1.
      apply(Math.min(1, elapsed / duration));
    }
  }
  
  @Override public void start(SceneNode target)
  {
    super.start(target);
    elapsed = 0;
    started = true;
  }
  
  @Override public final boolean isDone()
  {
    return elapsed >= duration;
  }
  
  @Override public final TimedAction copyTimed()
  {
    return copyTween();
  }
  
  public Tween copyTween()
  {
    return new Tween(duration);
  }
}
