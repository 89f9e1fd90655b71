package app.action;

import app.animation.SceneNode;

/**
 * Feeds each frame's time to the inner action in slices of at most step seconds, so fast loops
 * (collision checks, firing timers) run at a fine grain whatever the frame rate.
 */
public final class Ease
extends Action
{
  private final Action inner;
  private final float  step;
  
  private Ease(Action inner, float step)
  {
    this.inner = inner;
    this.step  = step;
  }
  
  public static Ease of(Action inner, float step)
  {
    return new Ease(inner, step);
  }
  
  @Override public void start(SceneNode target)
  {
    super.start(target);
    inner.start(target);
  }
  
  @Override public void update(float dt)
  {
    // A do-while always runs at least one slice, so a dt of 0 still updates the inner action once.
    do
    {
      // With step 0.01 and dt 0.1 this gives ten 0.01 slices, or fewer if the inner action
      // finishes first.
      float slice = Math.min(step, dt);
      inner.update(slice);
      dt -= slice;
    }
    while (dt > 0 && !inner.isDone());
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
    return new Ease(inner.copy(), step);
  }
}
