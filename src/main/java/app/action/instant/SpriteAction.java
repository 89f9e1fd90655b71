/*
 * Instant action that hands its target to a SpriteAttacher inside start and then counts as done; a
 * copy keeps the same attacher, so every copy attaches through that one object.
 */
package app.action.instant;

import app.action.Action;
import app.animation.SceneNode;

/**
 * Hands its target to a SpriteAttacher when started.
 */
public final class SpriteAction
extends Action
{
  private final SpriteAttacher attacher;
  
  private SpriteAction(SpriteAttacher attacher)
  {
    this.attacher = attacher;
  }
  
  public static SpriteAction of(SpriteAttacher attacher)
  {
    return new SpriteAction(attacher);
  }
  
  @Override public void start(SceneNode target)
  {
    super.start(target);
    attacher.attachSprite(target);
  }
  
  @Override public Action copy()
  {
    return new SpriteAction(attacher);
  }
}
