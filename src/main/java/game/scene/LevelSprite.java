/*
 * Sprite for one equipment item. Its bitmap is picked from the item's type, and it keeps the
 * Equipment it shows so BattleScene can read the cost, level and type.
 */
package game.scene;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.animation.TextureNode;

import hll.kxyfyh.game.Equipment;

final class LevelSprite extends TextureNode {
   public Equipment levelData;

   private LevelSprite(Equipment levelData) {
      super(BitmapCache.getScaledBitmap(getTextureId(levelData), GameConfig.scaleX, GameConfig.scaleY));
      this.levelData = levelData;
   }

   // Picture of the item, chosen by its type
   private static int getTextureId(Equipment equipment) {
      switch(equipment.getType()) {
         case 2:
            return 48;
         case 3:
            return 46;
         case 4:
            return 52;
         case 5:
            return 51;
         default:
            // Type 1 and any type not listed share texture 55.
            return 55;
      }
   }

   /**
    * Constructor that BattleScene uses; the byte argument is ignored.
    */
   LevelSprite(Equipment levelData, byte unused) {
      this(levelData);
   }

   @Override
   public final void setPosition(float x, float y) {
      // Any x greater than six halfDesignWidth is moved left by eight halfDesignWidth, and other x
      // values pass through unchanged. With halfDesignWidth 400, for example, 10000 becomes 6800.
      super.setPosition(x > (float)(GameConfig.halfDesignWidth * 6) ? x - (float)(GameConfig.halfDesignWidth * 8) : x, y);
   }
}
