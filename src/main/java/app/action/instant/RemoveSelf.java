package app.action.instant;

import app.action.Action;
import app.animation.SceneNode;

/**
 * Removes its target from the parent, with cleanup, when started.
 */
public final class RemoveSelf
extends Action
{
  public static RemoveSelf create()
  {
    return new RemoveSelf();
  }
  
  @Override public void start(SceneNode target)
  {
    super.start(target);
    // The target must have a parent when this starts, because getParent is used without a check.
    target.getParent().removeChild(target, true);
  }
  
  @Override public Action copy()
  {
    return new RemoveSelf();
  }
}
