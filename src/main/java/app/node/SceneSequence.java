/*
 * Shows a list of scenes one at a time, advancing on each touch release. It pops the screen after
 * the last scene or when back is pressed.
 */
package app.node;

import app.animation.SceneNode;
import app.scene.GameView;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class SceneSequence
extends SensorNode
{
  private SceneNode[] scenes;
  private int         index;

  public SceneSequence(SceneNode...scenes)
  {
    // SensorNode's constructor has already set the content size to the viewport, so this centres
    // the node on half the viewport.
    setPosition(getContentWidth() / 2, getContentHeight() / 2);
    this.scenes = scenes;
    index       = 0;
    // The flag is set directly rather than through setTouchEnabled, so registration with the touch
    // dispatcher happens in onEnter.
    touchEnabled = true;
  }

  @Override public final boolean onDown(MotionEvent evt)
  {
    return true;
  }

  @Override public final boolean onMove(MotionEvent evt)
  {
    return true;
  }

  @Override protected final void draw(Canvas canvas)
  {
    // At least one scene is required for this index to be valid.
    scenes[index].render(canvas);
  }

  @Override public final boolean onBack()
  {
    finish();
    return true;
  }

  @Override public final boolean onUp(MotionEvent evt)
  {
    if (index + 1 < scenes.length)
    {
      ++index;
    }
    else
    {
      finish();
    }

    return true;
  }

  protected void finish()
  {
    GameView.getInstance().popScreen();
  }
}
