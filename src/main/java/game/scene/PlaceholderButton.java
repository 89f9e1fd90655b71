/*
 * Back button for the upgrade panel. drawIdle is empty, so the button is visible only while
 * pressed, when its pressed image is drawn.
 */
package game.scene;

import android.graphics.Canvas;

import app.geom.Sprite;
import app.sprite.BitmapSprite;

final class PlaceholderButton extends BitmapSprite {

   final BattleScene scene;

   PlaceholderButton(BattleScene scene, Sprite normalSprite, Sprite pressedSprite) {
      super(normalSprite, pressedSprite, (byte)0);
      this.scene = scene;
   }

   @Override
   protected final void drawIdle(Canvas canvas) {
   }
}
