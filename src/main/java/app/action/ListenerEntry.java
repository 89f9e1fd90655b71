package app.action;

/**
 * A listener scheduled with the ActionScheduler: every frame, or after a delay (once when oneShot,
 * else every delay seconds).
 */
public final class ListenerEntry
{
  final NodeListener listener;
  final float        delay;
  final boolean      oneShot;
  /**
   * Seconds since the entry last fired. The scheduler sets it back to 0 on each fire.
   */
  float              elapsed;
  
  public ListenerEntry(NodeListener listener)
  {
    // Delay 0 fires every frame, since elapsed is never below 0.
    this(listener, 0, false);
  }
  
  public ListenerEntry(NodeListener listener, float delay, boolean oneShot)
  {
    this.listener = listener;
    this.delay    = delay;
    this.oneShot  = oneShot;
  }
}
