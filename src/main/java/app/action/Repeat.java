/*
 * Wraps an action and restarts it on the same target each time it reports done. A times of -1
 * repeats forever; otherwise isDone turns true once times runs have ended, and a times of 0 is
 * done at once although the inner action was still started.
 */
package app.action;

import app.animation.SceneNode;

/**
 * Restarts the inner action each time it is done: forever, or until it has run n times.
 */
public final class Repeat
extends Action
{
  private final Action inner;
  private final int    times;
  private int          count;
  
  private Repeat(Action inner, int times)
  {
    this.inner = inner;
    this.times = times;
  }
  
  public static Repeat forever(Action inner)
  {
    return new Repeat(inner, -1);
  }
  
  public static Repeat of(Action inner, int times)
  {
    return new Repeat(inner, times);
  }
  
  @Override public void start(SceneNode target)
  {
    super.start(target);
    count = 0;
    inner.start(target);
  }
  
  @Override public void update(float dt)
  {
    inner.update(dt);
    
    if (inner.isDone())
    {
      inner.stop();
      
      // With times 3, the first two ends raise count to 1 and 2 and restart the inner action; the
      // third makes count 3, there is no restart, and isDone holds.
      if (times < 0 || ++count < times)
      {
        inner.start(target);
      }
    }
  }
  
  @Override public boolean isDone()
  {
    return times >= 0 && count >= times;
  }
  
  @Override public Action copy()
  {
    return new Repeat(inner.copy(), times);
  }
}
