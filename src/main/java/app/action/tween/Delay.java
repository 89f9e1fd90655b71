/*
 * Occupies its duration without changing the target, so it can hold a pause between other actions
 * in a Sequence.
 */
package app.action.tween;

public final class Delay
extends Tween
{
  private Delay(float duration)
  {
    super(duration);
  }
  
  public static Delay of(float duration)
  {
    return new Delay(duration);
  }
  
  @Override public final void apply(float t)
  {
    // nada ;D
  }
  
  @Override public final Tween copyTween()
  {
    return new Delay(duration);
  }
}
