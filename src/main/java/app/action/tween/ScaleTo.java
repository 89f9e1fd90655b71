package app.action.tween;

import app.animation.SceneNode;

/**
 * Tweens the scale to a target. The single-value constructor applies the same scale on both axes.
 */
public final class ScaleTo
extends Tween
{
  protected float startX;
  protected float startY;
  protected float targetX;
  protected float targetY;
  protected float deltaX;
  protected float deltaY;
  
  private ScaleTo(float duration, float scale)
  {
    this(duration, scale, scale);
  }
  
  private ScaleTo(float duration, float x, float y)
  {
    super(duration);
    targetX = x;
    targetY = y;
  }
  
  /**
   * Scales both axes to x. The two-axis constructor is reached only through copyTween.
   */
  public static ScaleTo of(float duration, float x)
  {
    return new ScaleTo(duration, x);
  }
  
  @Override public final void start(SceneNode target)
  {
    // start reads the current scale, so each run, copies included, tweens from wherever the node
    // is at that moment.
    super.start(target);
    
    startX = this.target.getScaleX();
    startY = this.target.getScaleY();
    // The deltas are taken from the scale at start. For example, current scale 1 with target 2
    // gives a delta of 1, so t=0.5 gives 1.5.
    deltaX = targetX - startX;
    deltaY = targetY - startY;
  }
  
  @Override public final void apply(float t)
  {
    target.setScaleX(startX + (deltaX * t));
    target.setScaleY(startY + (deltaY * t));
  }
  
  @Override public final Tween copyTween()
  {
    // The copy takes only the targets; its start values and deltas come from its own start.
    return new ScaleTo(duration, targetX, targetY);
  }
}
