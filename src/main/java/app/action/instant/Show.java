/*
 * Instant action that makes its target visible in start; the inherited isDone is true, so it ends
 * at once.
 */
package app.action.instant;

import app.action.Action;
import app.animation.SceneNode;

/**
 * Shows its target when started.
 */
public final class Show
extends Action
{
  @Override public void start(SceneNode target)
  {
    super.start(target);
    target.setVisible(true);
  }
  
  @Override public Action copy()
  {
    return new Show();
  }
}
