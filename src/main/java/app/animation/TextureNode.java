package app.animation;

import android.graphics.Canvas;

import app.geom.Rect2;
import app.geom.Size;
import app.geom.Sprite;

/** A node that draws a texture */
public class TextureNode extends SceneNode {

  /** The current texture */
  protected Sprite texture;

  protected Rect2 bounds;
  

  public TextureNode(Sprite texture) {
    super();
    this.texture = texture;

    // Bounds start as the full texture rectangle at the origin.
    Size size = texture.getBounds();
    Rect2 rect = new Rect2(0, 0, size.width, size.height);
    bounds = rect;

    // The content size is the texture size in pixels, so the anchor factors 0.5 put the offset at the
    // texture centre.
    setContentSize(rect.size.width, rect.size.height);
    setAnchor(0.5f, 0.5f);
  }

  public final Rect2 getBounds() {
    return bounds;
  }

  @Override
  protected final void draw(Canvas canvas) {
    canvas.save();
    // Drawing is clipped to the bounds size, then shifted so the bounds origin lands at (0, 0).
    canvas.clipRect(0, 0, bounds.size.width, bounds.size.height);
    canvas.translate(-bounds.origin.x, -bounds.origin.y);
    canvas.drawBitmap(texture.getBitmap(), 0, 0, getPaint());
    canvas.restore();
  }
}
