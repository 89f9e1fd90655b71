/*
 * Base for actions that hold child actions; copy defers to copyComposite, which every subclass
 * must supply.
 */
package app.action;

/**
 * An action made of other actions.
 */
public abstract class CompositeAction
extends Action
{
  protected Action[] actions;
  
  protected CompositeAction(Action...actions)
  {
    this.actions = actions;
  }
  
  public abstract CompositeAction copyComposite();
  
  @Override public Action copy()
  {
    return copyComposite();
  }
}
