/*
 * Maps each character of the given string to a glyph node built from the bitmap whose id sits at
 * the same index in the id array, scaled by the global scale factors; the text layouts it creates
 * look their glyphs up here.
 */
package app.ui.widget;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.animation.TextureNode;

import java.util.HashMap;

public final class GlyphFont
{
  private HashMap glyphMap = new HashMap();

  public GlyphFont(String paramString, short... paramArrayOfShort)
  {
    char[] arrayOfChar = paramString.toCharArray();
    float f1 = GameConfig.scaleX;
    float f2 = GameConfig.scaleY;
    for (int i = 0; ; ++i)
    {
      if (i >= arrayOfChar.length)
        return;
      // The id array needs at least as many entries as the string has characters; a repeated
      // character keeps the id of its last occurrence.
      this.glyphMap.put(Character.valueOf(arrayOfChar[i]), new TextureNode(BitmapCache.getScaledBitmap(paramArrayOfShort[i], f1, f2)));
    }
  }

  public final TextureNode getGlyph(char paramChar)
  {
    // Returns null for a character that was not in the string.
    return (TextureNode)this.glyphMap.get(Character.valueOf(paramChar));
  }

  public final TextLayout newEmptyText()
  {
    return new TextLayout(this, "");
  }

  public final TextLayout newText(Object paramObject)
  {
    return new TextLayout(this, paramObject);
  }
}
