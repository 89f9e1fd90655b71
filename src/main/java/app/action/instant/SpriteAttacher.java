package app.action.instant;

import app.animation.SceneNode;

/**
 * Attaches something to the node a SpriteAction runs on.
 */
public interface SpriteAttacher
{
  /**
   * Called once for each start of a SpriteAction, with the node it runs on.
   */
  void attachSprite(SceneNode target);
}
