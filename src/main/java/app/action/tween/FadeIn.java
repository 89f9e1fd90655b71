/*
 * Raises the target's alpha from 0 to 255 in step with progress.
 */
package app.action.tween;

public final class FadeIn
extends Tween
{
  private FadeIn(float duration)
  {
    super(duration);
  }
  
  public static FadeIn of(float duration)
  {
    return new FadeIn(duration);
  }
  
  @Override public final void apply(float t)
  {
    // The cast truncates, so t = 0.5 gives 127.
    target.setAlpha((int)(255 * t));
  }
  
  @Override public final Tween copyTween()
  {
    return new FadeIn(duration);
  }
}
