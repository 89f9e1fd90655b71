/*
 * Moves a node by a fixed offset rather than to a fixed point, reusing MoveTo's linear
 * interpolation.
 */
package app.action.tween;

import app.animation.SceneNode;

public final class MoveToFixed
extends MoveTo
{
  private MoveToFixed(float duration, float dx, float dy)
  {
    super(duration, dx, dy);
    this.deltaX = dx;
    this.deltaY = dy;
  }
  
  public static MoveToFixed of(float duration, float dx, float dy)
  {
    return new MoveToFixed(duration, dx, dy);
  }
  
  /**
   * super.start recomputes deltaX and deltaY from the target position, so the offsets are saved
   * before that call and restored after it.
   */
  @Override public final void start(SceneNode target)
  {
    // hack pra evitar calculo do deltaX e deltaY
    final float dx = deltaX;
    final float dy = deltaY;
    super.start(target);
    deltaX = dx;
    deltaY = dy;
  }
  
  @Override public final Tween copyTween()
  {
    return new MoveToFixed(duration, deltaX, deltaY);
  }
}
