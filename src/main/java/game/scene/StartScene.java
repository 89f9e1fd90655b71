/*
 * Title screen. On enter, two characters slide in and a logo animation swoops in and then circles.
 * The start button shows only while a touch moves over its bounds, and releasing while it is
 * visible pushes MenuScene behind a one-second transition through black. The constructor starts
 * preparing the kj music, which LoadCallback loops once ready. onEnter preloads the sound effects,
 * and onExit frees the logo buffers and bitmaps 56 to 63.
 */
package game.scene;

import android.graphics.Color;
import app.core.GameConfig;
import app.scene.BitmapCache;
import app.scene.GameView;
import app.action.tween.ArcTween;
import app.action.tween.Delay;
import app.action.tween.FadeIn;
import app.action.tween.MoveToFixed;
import app.action.tween.Sequence;
import app.animation.AnimationData;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.animation.ScreenAnimation;
import app.animation.TextureNode;
import app.action.ActionRunner;
import app.action.Repeat;
import app.action.ease.ElasticOut;
import app.geom.FloatPoint;
import app.geom.Vector2;
import app.music.MusicManager;
import app.music.MusicTrack;
import app.sound.SoundManager;
import app.transition.SceneTransition;

import android.view.MotionEvent;

import app.node.SensorNode;

public final class StartScene extends SensorNode {
   TextureNode startButton;
   AnimationPlayer mascot;
   TextureNode leftCharacter;
   TextureNode rightCharacter;
   AnimationData logo;

   public StartScene() {
      TextureNode background = new TextureNode(BitmapCache.getScaledBitmap(59, GameConfig.scaleX, GameConfig.scaleY));
      background.setPosition(this.getContentWidth() / 2.0F, this.getContentHeight() / 2.0F);
      this.reAddChild(background);
      this.startButton = new TextureNode(BitmapCache.getScaledBitmap(58, GameConfig.scaleX, GameConfig.scaleY));
      this.startButton.setPosition(GameConfig.scaleHorizontal(216.0F), GameConfig.scaleVertical(159.0F));
      background.reAddChild(this.startButton);
      // Kept hidden until onMove finds a touch over it; onUp uses this visibility to decide
      // whether to start.
      this.startButton.setVisible(false);
      this.touchEnabled = true;
      this.leftCharacter = new TextureNode(BitmapCache.getScaledBitmap(60, GameConfig.scaleX, GameConfig.scaleY));
      // Starts offset by designWidth from its scaled spot (-119 vertical), the same distance its
      // onEnter tween uses; the right character mirrors this with the opposite sign.
      this.leftCharacter.setPosition(GameConfig.scaleHorizontal(74.0F) - GameConfig.designWidth, GameConfig.scaleVertical(-119.0F));
      background.addChild(this.leftCharacter, 1.0F);
      this.rightCharacter = new TextureNode(BitmapCache.getScaledBitmap(57, GameConfig.scaleX, GameConfig.scaleY));
      this.rightCharacter.setPosition(GameConfig.scaleHorizontal(256.0F) + GameConfig.designWidth, GameConfig.scaleVertical(-17.0F));
      background.addChild(this.rightCharacter, 1.0F);
      // Built at the current scale here and released in onExit.
      this.logo = AnimationData.load((short)383, GameConfig.tryOpenIndexed(383));
      this.logo.buildAll(GameConfig.scaleX, GameConfig.scaleY);
      this.mascot = new AnimationPlayer(this.logo);
      this.mascot.runAction(new IntervalAction(0, -1));
      // Starts at x -674 scaled; onEnter's first tween uses 370.
      this.mascot.setPosition(GameConfig.scaleHorizontal(-674.0F), GameConfig.scaleVertical(91.0F));
      background.reAddChild(this.mascot);
      this.touchEnabled = true;
      MusicTrack music = MusicManager.getInstance().obtainPlayer("kj", GameConfig.appContext, 390);
      // The listener is set before prepare so LoadCallback is already in place when the track
      // becomes ready.
      music.setListener(new LoadCallback(this));
      music.prepare();
   }

   /**
    * Converts the point to the button's local space, adds the button's offset, and tests both axes
    * with inclusive bounds. For example, with width 100, local x 100 counts as inside and 100.5
    * does not.
    */
   private boolean isInsideStartButton(FloatPoint point) {
      FloatPoint local = this.startButton.toLocalPoint(point);
      Vector2 offset = this.startButton.getOffset();
      local.offset(offset.x, offset.y);
      boolean inside = false;
      if(!(local.x < 0.0F) && !(local.x > this.startButton.getContentWidth()) && !(local.y < 0.0F) && !(local.y > this.startButton.getContentHeight())) {
         inside = true;
      }

      return inside;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      return this.isInsideStartButton(new FloatPoint(event.getX(), event.getY()));
   }

   @Override
   public final boolean onMove(MotionEvent event) {
      boolean touch = this.isInsideStartButton(new FloatPoint(event.getX(), event.getY()));
      // Visibility changes only when the inside or outside state flips, so the fade from alpha 0
      // over 0.2 restarts only when the touch enters.
      if(touch != this.startButton.isVisible()) {
         this.startButton.setVisible(touch);
         if(touch) {
            this.startButton.setAlpha(0);
            TextureNode node = this.startButton;
            // Drops a fade still running from an earlier entry before the new one starts.
            ActionRunner.getInstance().remove(node);
            this.startButton.runAction(FadeIn.of(0.2F));
         }
      }

      return touch;
   }

   @Override
   public final void onEnter() {
      super.onEnter();
      // The right character starts 0.1 later than the left. The logo eases to x 370 and then
      // repeats ArcTween forever.
      this.leftCharacter.runAction(Sequence.of(Delay.of(0.3F), ElasticOut.of(MoveToFixed.of(1.0F, GameConfig.designWidth, 0.0F), 4.0F)));
      this.rightCharacter.runAction(Sequence.of(Delay.of(0.4F), ElasticOut.of(MoveToFixed.of(1.0F, -GameConfig.designWidth, 0.0F), 4.0F)));
      ArcTween arcAction = new ArcTween(2.0F, GameConfig.scaleX * 5.0F, 0.0F, 360.0F);
      this.mascot.runAction(Sequence.of(ElasticOut.of(MoveToFixed.of(1.0F, GameConfig.scaleHorizontal(370.0F), 0.0F), 2.0F), Repeat.forever(arcAction)));
      SoundManager soundMan = SoundManager.getInstance();
      // Preloads the effects played elsewhere, such as 391 for buttons, 394 for weapon slots and
      // 399 for the strike.
      soundMan.load((short)391);
      soundMan.load((short)400);
      soundMan.load((short)402);
      soundMan.load((short)404);
      soundMan.load((short)403);
      soundMan.load((short)393);
      soundMan.load((short)405);
      soundMan.load((short)394);
      soundMan.load((short)398);
      soundMan.load((short)395);
      soundMan.load((short)396);
      soundMan.load((short)401);
      soundMan.load((short)397);
      soundMan.load((short)399);
      soundMan.load((short)392);
   }

   @Override
   public final boolean onUp(MotionEvent event) {
      // Acts only if the last move left the button visible, and hides it first; the method always
      // returns false.
      if(this.startButton.isVisible()) {
         this.startButton.setVisible(false);
         SoundManager.getInstance().play((short)391);
         ScreenAnimation nextScreen = ScreenAnimation.create();
         nextScreen.reAddChild(new MenuScene());
         GameView.getInstance().pushScreen(SceneTransition.create(1.0F, nextScreen, Color.BLACK));
      }

      return false;
   }

   @Override
   public final void onExit() {
      super.onExit();
      this.logo.releaseBuffers();

      // The range 56 to 63 includes the ids 57 to 60 that this scene loaded.
      for(int id = 56; id <= 63; ++id) {
         BitmapCache.getBitmap(id).recycle();
      }

   }
}
