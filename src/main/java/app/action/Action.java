package app.action;

import app.animation.SceneNode;

/**
 * Something a node does over time. The runner starts it, updates it every frame and stops it once
 * it is done. An action that only acts in start is done at once.
 */
public class Action
{
  protected SceneNode target;
  
  /** The channel the action runs on; SceneNode.stopActionsByType stops all actions of one type. */
  private int type;
  
  public void start(SceneNode target)
  {
    this.target = target;
  }
  
  public void update(float dt)
  {
  }
  
  public boolean isDone()
  {
    return true;
  }
  
  public void stop()
  {
  }
  
  /**
   * The base copy hands back this same instance, so two nodes given the copy share one action. A
   * subclass that keeps per-run state must return a new object.
   */
  public Action copy()
  {
    return this;
  }
  
  public int getType()
  {
    return type;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
}
