/*
 * Holds a period value beside the wrapped tween, for easing subclasses whose curve needs one.
 */
package app.action.ease;

import app.action.tween.Tween;

public abstract class EaseBase
extends EaseWrapper
{
  protected float period;
  
  protected EaseBase(Tween tween, float period)
  {
    super(tween);
    this.period = period;
  }
}
