/*
 * Lowers the target's alpha from 255 to 0 in step with progress.
 */
package app.action.tween;

public final class FadeOut
extends Tween
{
  private FadeOut(float duration)
  {
    super(duration);
  }
  
  public static FadeOut of(float duration)
  {
    return new FadeOut(duration);
  }
  
  @Override public final void apply(float t)
  {
    // At t = 0.5 the value is 255 * 0.5 = 127.5, which truncates to 127.
    target.setAlpha((int)(255 * (1 - t)));
  }
  
  @Override public final Tween copyTween()
  {
    return new FadeOut(duration);
  }
}
