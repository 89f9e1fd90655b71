/*
 * Moves a node in a straight line from its position at start to an absolute target point; the dx
 * and dy arguments are stored as that target.
 */
package app.action.tween;

import app.animation.SceneNode;

public class MoveTo
extends Tween
{
  private   float startX;
  private   float startY;
  private   float targetX;
  private   float targetY;
  protected float deltaX;
  protected float deltaY;
  
  protected MoveTo(float duration, float dx, float dy)
  {
    super(duration);
    targetX = dx;
    targetY = dy;
  }
  
  public static MoveTo of(float duration, float dx, float dy)
  {
    return new MoveTo(duration, dx, dy);
  }
  
  @Override public void start(SceneNode target)
  {
    super.start(target);
    
    startX = this.target.getPositionX();
    startY = this.target.getPositionY();
    // The delta is recomputed on each start, so a reused tween moves from wherever the node is.
    // For example, start (10, 20) and target (50, 20) give delta (40, 0), and t = 0.25 lands at
    // (20, 20).
    deltaX = targetX - startX;
    deltaY = targetY - startY;
  }
  
  @Override public final void apply(float t)
  {
    target.setPosition(startX + (deltaX * t), startY + (deltaY * t));
  }
  
  @Override public Tween copyTween()
  {
    return new MoveTo(duration, targetX, targetY);
  }
}
