/*
 * Runs actions one after another on the same target, keeping the running action in current and the
 * position of the next one in index.
 */
package app.action.tween;

import app.action.Action;
import app.action.CompositeAction;
import app.animation.SceneNode;

public final class Sequence
extends CompositeAction
{
  private Action  current;
  private int     index;
  private boolean done;
  
  private Sequence(Action...actions)
  {
    super(actions);
  }
  
  public static Sequence of(Action...actions)
  {
    return new Sequence(actions);
  }

  @Override public final void update(float dt)
  {
    // The loop means that when an action finishes, the next one starts and is updated in the same
    // frame, so a chain of zero-duration actions can complete in a single call.
    while (true)
    {
      current.update(dt);
      
      if (current.isDone())
      {
        current.stop();
        
        if (index < actions.length)
        {
          // proxima acao
          current = actions[index++];
          current.start(target);
          // Leftover time is not carried into the next action; that action is updated with zero.
          dt = 0;
          continue;
        }
        
        // se nao tiver mais ja pode sair
        done = true;
      }
      
      break;
    }
  }
  
  @Override public final void start(SceneNode target)
  {
    super.start(target);
    index   = 0;
    // At least one action is required; an empty array would fail on this index.
    current = actions[index++];
    current.start(target);
    done = false;
  }
  
  @Override public final boolean isDone()
  {
    return done;
  }
  
  @Override public final void stop()
  {
    // Stops the running action; the ones after it were never started.
    if (!done)
    {
      // update already stops each action as it finishes, so skipping this once done avoids
      // stopping the last action twice.
      current.stop();
    }
    
    done = true;
  }
  
  @Override public final CompositeAction copyComposite()
  {
    Action[] newActions = new Action[actions.length];
    
    for (int i = 0; i < newActions.length; i++)
    {
      newActions[i] = actions[i].copy();
    }
    
    return new Sequence(newActions);
  }
}
