/*
 * Upgrade button sprite for BattleScene. When pressed it draws the idle image and then lays the
 * pressed image on top of it.
 */
package game.scene;

import android.graphics.Canvas;

import app.geom.Sprite;
import app.sprite.BitmapSprite;

final class ActionButton extends BitmapSprite {

   final BattleScene scene;

   ActionButton(BattleScene scene, Sprite normalSprite, Sprite pressedSprite) {
      super(normalSprite, pressedSprite, (byte)0);
      this.scene = scene;
   }

   @Override
   protected final void drawPressed(Canvas canvas) {
      // The idle image is painted first, so the pressed image is composed over it instead of drawn
      // alone.
      super.drawIdle(canvas);
      super.drawPressed(canvas);
   }
}
