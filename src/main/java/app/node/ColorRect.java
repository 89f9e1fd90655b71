/*
 * Fills its content area with one colour, combining the colour's own alpha with the node's alpha
 * and passing the node alpha on to its children.
 */
package app.node;

import app.animation.SceneNode;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class ColorRect
extends SensorNode
{
  private int alpha2;
  
  public ColorRect()
  {
    this(0);
  }
  
  public ColorRect(int color)
  {
    alpha2 = 0;
    setColor(color);
    getPaint().setStyle(Paint.Style.FILL);
  }

  @Override public void onEnter()
  {
    super.onEnter();
    setAlpha(alpha);
  }
  
  @Override public final void setAlpha(int alpha)
  {
    this.alpha = alpha;
    // The paint alpha is the colour's alpha scaled by the node alpha; for example, colour alpha
    // 128 at node alpha 127 gives about 63.7, which truncates to 63.
    getPaint().setAlpha((int)((alpha / 255.0f) * alpha2));
    
    for (SceneNode c : (Vector<SceneNode>)children)
    {
      c.setAlpha(alpha);
    }
  }
  
  @Override protected final void draw(Canvas canvas)
  {
    canvas.drawRect(0, 0, getContentWidth(), getContentHeight(), getPaint());
  }
  
  @Override public final void setColor(int color)
  {
    super.setColor(color);
    
    // pre multiplied alpha
    alpha2 = color >>> 24;
    getPaint().setAlpha((int)((alpha / 255.0f) * alpha2));
  }
}
