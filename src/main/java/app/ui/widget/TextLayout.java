/*
 * A scene node that draws a text value as a row of font glyphs. The constructor and each real
 * change of text run updateOffset, which fills the slot array with glyphs and offsets and sets the
 * content size. draw then renders the first charCount slots, each shifted to its offset and
 * painted with this node's paint.
 */
package app.ui.widget;

import app.animation.SceneNode;

import android.graphics.Canvas;

public final class TextLayout extends SceneNode
{
  private int charCount;
  private GlyphFont font;
  private GlyphSlot[] slots;
  private float spacing;
  private Object text;

  TextLayout(GlyphFont paramGlyphFont, Object paramObject)
  {
    this.font = paramGlyphFont;
    this.text = paramObject;
    this.spacing = 0.0F;
    // The slot count is fixed at 20, so the text's string form may be at most 20 characters long.
    this.slots = new GlyphSlot[20];
    int i = 0;
    while (true)
    {
      if (i >= this.slots.length)
      {
        updateOffset();
        return;
      }
      this.slots[i] = new GlyphSlot();
      i += 1;
    }
  }

  // Lays the glyphs out left to right, centres them vertically on the tallest one
  private void updateOffset()
  {
    float f1 = 0.0F;
    // Starting at minus spacing cancels the gap added before the first glyph. For example, widths
    // 10 and 12 with spacing 2 give x positions 0 and 12 and a total width of 24.
    float f2 = -this.spacing;
    char[] arrayOfChar = this.text.toString().toCharArray();
    this.charCount = arrayOfChar.length;
    for (int i = 0; ; ++i)
    {
      if (i >= arrayOfChar.length)
      {
        for (int j = 0; ; ++j)
        {
          if (j >= this.charCount)
          {
            setContentSize(f2, f1);
            return;
          }
          // Each glyph is anchored at half its height, so placing every glyph at half the tallest
          // height centres them all on one line.
          this.slots[j].position.y = (f1 / 2.0F);
        }
      }
      // The font returns the same node for every occurrence of a character, so anchor and paint
      // changes are shared by all layouts that use the font.
      this.slots[i].glyph = this.font.getGlyph(arrayOfChar[i]);
      this.slots[i].glyph.setAnchor(0.0F, 0.5F);
      f2 += this.spacing;
      this.slots[i].position.x = f2;
      f2 += this.slots[i].glyph.getContentWidth();
      float f3 = this.slots[i].glyph.getContentHeight();
      if (f3 > f1)
        f1 = f3;
    }
  }

  @Override
  public final void setAlpha(int paramInt)
  {
    super.setAlpha(paramInt);
  }

  public final void setText(Object paramObject)
  {
    // Skips the re-layout when the text is the same object or an equal one; the current text must
    // be non-null because equals is called on it.
    if ((this.text == paramObject) || (this.text.equals(paramObject)))
      return;
    this.text = paramObject;
    updateOffset();
  }

  @Override
  protected final void draw(Canvas paramCanvas)
  {
    for (int i = 0; ; ++i)
    {
      if (i >= this.charCount)
        return;
      GlyphSlot localGlyphSlot = this.slots[i];
      paramCanvas.save();
      paramCanvas.translate(localGlyphSlot.position.x, localGlyphSlot.position.y);
      // Copies this node's paint onto the shared glyph just before it renders, so alpha and other
      // paint settings reach each glyph.
      localGlyphSlot.glyph.getPaint().set(getPaint());
      localGlyphSlot.glyph.render(paramCanvas);
      paramCanvas.restore();
    }
  }
}
