/*
 * Instant action that runs its Runnable once, inside start; the inherited isDone is true, so the
 * runner stops and drops it on its next update.
 */
package app.action.instant;

import app.action.Action;
import app.animation.SceneNode;

/**
 * Runs a Runnable once when started.
 */
public final class RunAction
extends Action
{
  private final Runnable runnable;
  
  public RunAction(Runnable runnable)
  {
    this.runnable = runnable;
  }
  
  public static RunAction of(Runnable runnable)
  {
    return new RunAction(runnable);
  }
  
  @Override public void start(SceneNode target)
  {
    super.start(target);
    runnable.run();
  }
  
  @Override public Action copy()
  {
    // The copy runs the same Runnable.
    return new RunAction(runnable);
  }
}
