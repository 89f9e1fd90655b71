/*
 * Click handler on the menu. It wraps a new LevelSelectScene in a ScreenAnimation and pushes it
 * onto GameView inside a SceneTransition, then plays click sound 391.
 */
package game.scene;

import android.graphics.Color;
import app.animation.ScreenAnimation;
import app.scene.GameView;
import app.sound.SoundManager;
import app.sprite.Sprite;
import app.sprite.SpriteClickListener;
import app.transition.SceneTransition;

import hll.kxyfyh.game.GameData;

/**
 * Opens level selection with the shared achievements behind a half-second transition through
 * black.
 */
final class ContinueHandler implements SpriteClickListener {
   final MenuScene scene;

    ContinueHandler(MenuScene menuScene) {
        scene = menuScene;
    }

   @Override
   public final void onSpriteClick(Sprite sprite) {
      ScreenAnimation action = ScreenAnimation.create();
      // The scene gets the array from GameData.getAchievements, the same getter
      // GameScene.bindAchievements reads to attach its listener.
      action.reAddChild(new LevelSelectScene(GameData.getInstance().getAchievements()));
      GameView.getInstance().pushScreen(SceneTransition.create(0.5F, action, Color.BLACK));
      SoundManager.getInstance().play((short)391);
   }
}
