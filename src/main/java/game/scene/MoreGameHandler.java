/*
 * Menu click handler whose only action is to call API.showMoveGame, whichever sprite was clicked.
 */
package game.scene;

import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

import hll.kxyfyh.api.API;

final class MoreGameHandler implements SpriteClickListener {
   final MenuScene scene;

    MoreGameHandler(MenuScene menuScene) {
        scene = menuScene;
    }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      API.showMoveGame();
   }
}
