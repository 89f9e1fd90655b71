package app.action.instant;

import app.action.Action;
import app.animation.SceneNode;

/**
 * Shows its target when started.
 */
public final class Idle
extends Action
{
  @Override public void start(SceneNode target)
  {
    super.start(target);
    target.setVisible(true);
  }
  
  @Override public Action copy()
  {
    return new Idle();
  }
}
