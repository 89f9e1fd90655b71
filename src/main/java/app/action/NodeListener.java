package app.action;

/**
 * Called by the ActionScheduler each time its entry fires.
 */
public interface NodeListener
{
  /**
   * dt is the frame time, not the time since this entry last fired.
   */
  void update(float dt);
}
