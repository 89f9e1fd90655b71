/*
 * Wraps another tween, takes its duration, and forwards start, apply and stop to it. Subclasses
 * override apply to reshape the progress value before passing it to the inner tween.
 */
package app.action.ease;

import app.action.tween.Tween;
import app.animation.SceneNode;

public class EaseWrapper
extends Tween
{
  protected Tween inner;
  
  protected EaseWrapper(Tween tween)
  {
    super(tween.getDuration());
    this.inner = tween;
  }
  
  @Override public final void start(SceneNode target)
  {
    super.start(target);
    this.inner.start(this.target);
  }
  
  @Override public void apply(float t)
  {
    inner.apply(t);
  }
  
  @Override public final void stop()
  {
    inner.stop();
    super.stop();
  }
  
  /**
   * This is final so that every wrapper copy goes through copy2, which subclasses override to
   * rebuild their own type.
   */
  @Override public final Tween copyTween()
  {
    return copy2();
  }
  
  public EaseWrapper copy2()
  {
    return new EaseWrapper(inner.copyTween());
  }
}
