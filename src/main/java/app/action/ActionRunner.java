package app.action;

import app.animation.SceneNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Runs the actions of every node, node by node in the order the nodes were first added. A node's
 * actions can be paused and resumed together.
 */
public final class ActionRunner
{
  private static final ActionRunner instance = new ActionRunner();
  
  private static final class Entry
  {
    final ArrayList<Action> actions = new ArrayList<Action>();
    boolean paused;
  }
  
  /**
   * A LinkedHashMap keeps nodes in first-added order. Adding more actions to a known node keeps
   * its place, but a node removed and added again moves to the end.
   */
  private final LinkedHashMap<SceneNode, Entry> entries = new LinkedHashMap<SceneNode, Entry>();
  
  public static ActionRunner getInstance()
  {
    return instance;
  }
  
  /** Adds the action and starts it at once; paused applies only to a node not yet known. */
  public void runAction(SceneNode node, Action action, boolean paused)
  {
    synchronized (this)
    {
      Entry entry = entries.get(node);
      
      if (entry == null)
      {
        entry = new Entry();
        entry.paused = paused;
        entries.put(node, entry);
      }
      
      entry.actions.add(action);
    }
    
    // The action is listed before start runs. A start that stops actions by type, or removes its
    // own node, therefore also affects this action.
    action.start(node);
  }
  
  /** Drops every action of the node. */
  public synchronized void remove(SceneNode node)
  {
    entries.remove(node);
  }
  
  /** Stops and drops the node's actions of the given type. */
  public synchronized void removeByType(int type, SceneNode node)
  {
    Entry entry = entries.get(node);
    if (entry == null) return;
    
    // The loop walks backwards, so removing index i does not shift the indices still to visit.
    for (int i = entry.actions.size() - 1; i >= 0; i--)
    {
      // remove(int) returns the removed action, which is stopped only after it has left the list.
      if (entry.actions.get(i).getType() == type) entry.actions.remove(i).stop();
    }
  }
  
  public synchronized void pauseActions(SceneNode node)
  {
    Entry entry = entries.get(node);
    if (entry != null) entry.paused = true;
  }
  
  public synchronized void resumeActions(SceneNode node)
  {
    Entry entry = entries.get(node);
    if (entry != null) entry.paused = false;
  }
  
  public synchronized void clear()
  {
    entries.clear();
  }
  
  /** Updates every unpaused action by dt seconds; a done action is stopped and dropped. */
  public void update(float dt)
  {
    // The nodes are snapshotted under the lock, and actions then run without it. A node first
    // added during this frame waits until the next frame.
    Object[] nodes;
    synchronized (this)
    {
      nodes = entries.keySet().toArray();
    }
    
    for (Object node : nodes)
    {
      Object[] actions;
      synchronized (this)
      {
        Entry entry = entries.get(node);
        // This continue skips the whole node, so a paused node's actions keep their state
        // untouched.
        if (entry == null || entry.paused) continue;
        // An action added to this node during the frame is not in this snapshot and first updates
        // next frame.
        actions = entry.actions.toArray();
      }
      
      for (Object a : actions)
      {
        Action action = (Action) a;
        
        // An earlier action may have removed, paused or stopped this one.
        synchronized (this)
        {
          Entry entry = entries.get(node);
          // A removed or paused node runs none of its remaining actions this frame.
          if (entry == null || entry.paused) break;
          if (!entry.actions.contains(action)) continue;
        }
        
        // update, isDone and stop run outside the lock, so they may call back into the runner.
        action.update(dt);
        
        if (action.isDone())
        {
          action.stop();
          
          synchronized (this)
          {
            Entry entry = entries.get(node);
            // The entry is gone if the action removed its own node, and then there is nothing to
            // drop.
            if (entry != null) entry.actions.remove(action);
          }
        }
      }
    }
  }
}
