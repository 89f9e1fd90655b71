/*
 * Runs several actions at once on the same target. Start launches all of them, and each update
 * advances every action still running, then stops and removes any that have finished. The group is
 * done once none remain.
 */
package app.action.tween;

import app.action.Action;
import app.action.CompositeAction;
import app.animation.SceneNode;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Parallel
extends CompositeAction
{
  /**
   * This list is created in start, so update, isDone and stop need start to have run first.
   */
  private CopyOnWriteArrayList running;
  
  private Parallel(Action...actions)
  {
    super(actions);
  }

  public static Parallel of(Action...actions)
  {
    return new Parallel(actions);
  }
  
  @Override public final void update(float dt)
  {
    // A CopyOnWriteArrayList iterator works on a snapshot, so removing a finished action inside
    // the loop does not disturb the iteration.
    for (Action a : (CopyOnWriteArrayList<Action>)running)
    {
      a.update(dt);
      
      if (a.isDone())
      {
        a.stop();
        running.remove(a);
      }
    }
  }
  
  @Override public final void start(SceneNode target)
  {
    super.start(target);
    running = new CopyOnWriteArrayList<Action>(actions);
    
    for (Action a : (CopyOnWriteArrayList<Action>)running)
    {
      a.start(target);
    }
  }
  
  @Override public final boolean isDone()
  {
    return running.size() == 0;
  }
  
  @Override public final void stop()
  {
    for (Action a : (CopyOnWriteArrayList<Action>)running)
    {
      a.stop();
    }
    
    running.clear();
  }
  
  @Override public final CompositeAction copyComposite()
  {
    Action[] newActions = new Action[actions.length];
    
    for (int i = 0; i < newActions.length; i++)
    {
      // Each child is copied so that the new group holds its own independent state.
      newActions[i] = actions[i].copy();
    }
    
    return new Parallel(newActions);
  }
}
