package app.action;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ticks the ActionRunner, then the scheduled listener entries, once per frame.
 */
public final class ActionScheduler
{
  private static final ActionScheduler instance = new ActionScheduler();
  
  private final CopyOnWriteArrayList<ListenerEntry> entries = new CopyOnWriteArrayList<ListenerEntry>();
  
  public static ActionScheduler getInstance()
  {
    return instance;
  }
  
  public void addEntry(ListenerEntry entry)
  {
    // addIfAbsent keeps a single copy, so adding an entry twice does not make it fire twice per
    // frame.
    entries.addIfAbsent(entry);
  }
  
  public void removeEntry(ListenerEntry entry)
  {
    entries.remove(entry);
  }
  
  /** Advances everything by dt seconds. */
  public void update(float dt)
  {
    // Actions run before listeners, so a listener sees this frame's action results.
    ActionRunner.getInstance().update(dt);
    
    // The iterator works on a snapshot; an entry removed by an earlier listener does not fire.
    for (ListenerEntry entry : entries)
    {
      if (!entries.contains(entry)) continue;
      entry.elapsed += dt;
      
      if (entry.elapsed >= entry.delay)
      {
        // Reset to 0 rather than reduced by delay, so leftover time is dropped. A 0.5 s delay
        // ticked by 0.3 s frames fires at 0.6 and restarts from 0.
        entry.elapsed = 0;
        // The entry is removed before the listener runs, so a listener that re-adds it is kept.
        if (entry.oneShot) entries.remove(entry);
        entry.listener.update(dt);
      }
    }
  }
}
