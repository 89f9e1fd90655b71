/*
 * Scales time for an inner action: each frame's dt is multiplied by factor before the inner
 * update, while start, isDone, stop and copy pass straight through to it.
 */
package app.action;

import app.animation.SceneNode;

/**
 * Runs the inner action with each frame's time multiplied by a factor.
 */
public final class Speed
extends Action
{
  private final Action inner;
  private final float  factor;
  
  private Speed(Action inner, float factor)
  {
    this.inner  = inner;
    this.factor = factor;
  }
  
  public static Speed of(Action inner, float factor)
  {
    return new Speed(inner, factor);
  }
  
  @Override public void start(SceneNode target)
  {
    super.start(target);
    inner.start(target);
  }
  
  @Override public void update(float dt)
  {
    // With factor 2, a 0.25 s frame moves the inner action on by 0.5 s, so a 1 s move ends after
    // 0.5 s.
    inner.update(dt * factor);
  }
  
  @Override public boolean isDone()
  {
    return inner.isDone();
  }
  
  @Override public void stop()
  {
    inner.stop();
  }
  
  @Override public Action copy()
  {
    return new Speed(inner.copy(), factor);
  }
}
