package app.action;

/**
 * An action with a duration in seconds; apply receives the progress from 0 to 1.
 */
public abstract class TimedAction
extends Action
{
  protected float duration;
  
  protected TimedAction(float duration)
  {
    this.duration = duration;
  }
  
  public float getDuration()
  {
    return duration;
  }
  
  public void apply(float t)
  {
  }
  
  /**
   * copy delegates here, so each timed subclass must say how it copies itself.
   */
  public abstract TimedAction copyTimed();
  
  @Override public Action copy()
  {
    return copyTimed();
  }
}
