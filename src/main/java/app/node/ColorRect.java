package app.node;

import app.animation.SceneNode;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * A filled rectangle whose drawn alpha is the node alpha times the colour's own alpha.
 */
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
    setColor2(color);
    getPaint().setStyle(Paint.Style.FILL);
  }

  @Override public void onEnter()
  {
    super.onEnter();
    setAlpha2(alpha);
  }
  
  @Override public final void setAlpha2(int alpha)
  {
    this.alpha = alpha;
    // For example, node alpha 128 with colour alpha 255 gives 128. Children get the node alpha
    // alone.
    getPaint().setAlpha((int)((alpha / 255.0f) * alpha2));
    
    for (SceneNode c : (Vector<SceneNode>)children)
    {
      c.setAlpha2(alpha);
    }
  }
  
  @Override protected final void draw(Canvas canvas)
  {
    canvas.drawRect(0, 0, getAnchorX(), getAnchorY(), getPaint());
  }
  
  @Override public final void setColor2(int color)
  {
    super.setColor2(color);
    
    // pre multiplied alpha
    alpha2 = color >>> 24;
    getPaint().setAlpha((int)((alpha / 255.0f) * alpha2));
  }
}
