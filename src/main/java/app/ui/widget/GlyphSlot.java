/*
 * Holds one placed glyph and its offset inside a text layout.
 */
package app.ui.widget;

import app.animation.SceneNode;
import app.geom.FloatPoint;

final class GlyphSlot
{
  SceneNode glyph;
  FloatPoint position = new FloatPoint();

  public GlyphSlot()
  {
  }
}
