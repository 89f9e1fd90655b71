/*
 * Eases a wrapped tween with an elastic curve that overshoots the end value and then settles on
 * it.
 */
package app.action.ease;

import app.action.tween.Tween;

public final class ElasticOut
extends EaseBase
{
  private ElasticOut(Tween tween, float period)
  {
    super(tween, period);
  }
  
  public static ElasticOut of(Tween tween, float period)
  {
    return new ElasticOut(tween, period);
  }
  
  @Override public final void apply(float t)
  {
    if (t != 0 && t != 1)
    {
      // The endpoints pass through unchanged. Otherwise, with period 0.3 and t 0.5, 2^-5 *
      // sin(8.90) + 1 gives about 1.016, so the inner tween briefly overshoots.
      t = (float)(Math.pow(2, -10 * t) * Math.sin(((((t - (period / 4))) * (2 * Math.PI))) / period) + 1);
    }
    
    inner.apply(t);
  }
  
  @Override public final EaseWrapper copy2()
  {
    return new ElasticOut(inner.copyTween(), period);
  }
}
