/*
 * Title screen built as a centred background plus one SpriteTouchController. The controller holds
 * four stacked menu buttons, two toggles and two corner buttons, and each button's listener keeps
 * a reference to this scene. The four menu buttons are added and arranged before anything else
 * joins the group, so only they are stacked and shifted. Entering the scene plays the "kj" music
 * track. Back hands exit to API.Exit with a QuitHandler, and leaving recycles the background
 * bitmap.
 */
package game.scene;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.music.MusicManager;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.node.SensorNode;
import app.sprite.BitmapSprite;
import app.sprite.SpriteTouchController;

import hll.kxyfyh.api.API;
import hll.kxyfyh.game.MenuButton;
import app.ui.widget.SettingsToggle;
import app.ui.widget.ToggleButton;

import java.util.Vector;

/**
 * Title menu scene with the main buttons, two toggles and two extra buttons.
 */
public final class MenuScene extends SensorNode {
   /**
    * Single touch group for every clickable element on the menu.
    */
   SpriteTouchController buttonGroup;

   public MenuScene() {
      // Turns on touch handling for this scene.
      this.touchEnabled = true;
      // The background is added before the button group so it draws underneath.
      TextureNode bg = new TextureNode(BitmapCache.getScaledBitmap((short)23, GameConfig.scaleX, GameConfig.scaleY));
      bg.setPosition(this.getContentWidth() / 2F, this.getContentHeight() / 2F);
      this.reAddChild(bg);
      this.buttonGroup = new SpriteTouchController();

      MenuButton startButton = new MenuButton((short)24, (short)25);
      startButton.setListener(new StartLevelListener(this));

      MenuButton helpButton = new MenuButton((short)7, (short)8);
      helpButton.setListener(new HelpListener(this));

      MenuButton aboutButton = new MenuButton((short)21, (short)22);
      aboutButton.setListener(new AboutListener(this));

      MenuButton exitButton = new MenuButton((short)27, (short)28);
      exitButton.setListener(new ExitHandler(this));

      this.buttonGroup.reAddChild(startButton);
      this.buttonGroup.reAddChild(helpButton);
      this.buttonGroup.reAddChild(aboutButton);
      this.buttonGroup.reAddChild(exitButton);
      // At this point the group holds only the four menu buttons, so only they are stacked, with
      // 20 scaled vertical units between them.
      this.buttonGroup.arrangeSprites(GameConfig.scaleVertical(20.0F));

      // Moves each of the four stacked buttons 20 scaled units right after arranging. This loop
      // must run before the toggles and corner buttons are added, or they would be moved too.
      for(SceneNode child : (Vector<SceneNode>)this.buttonGroup.getChildren()) {
         child.setPosition(child.getPositionX() + GameConfig.scaleHorizontal(20.0F), child.getPositionY());
      }

      // The sound toggle is a SettingsToggle while the music toggle is a plain ToggleButton. Both
      // sit at the top left, one above the other.
      ToggleButton soundToggle = new SettingsToggle(BitmapCache.getScaledBitmap((short)19, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap((short)20, GameConfig.scaleX, GameConfig.scaleY));
      soundToggle.setPosition(GameConfig.scaleHorizontal(-388.0F), GameConfig.scaleVertical(-183.0F));

      ToggleButton musicToggle = new ToggleButton(BitmapCache.getScaledBitmap((short)5, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap((short)6, GameConfig.scaleX, GameConfig.scaleY));
      musicToggle.setPosition(GameConfig.scaleHorizontal(-388.0F), GameConfig.scaleVertical(-115.0F));

      // Top-right button whose clicks go to ContinueHandler.
      BitmapSprite confirmButton = new BitmapSprite(BitmapCache.getScaledBitmap((short)71, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap((short)72, GameConfig.scaleX, GameConfig.scaleY), (byte)0);
      confirmButton.setPosition(GameConfig.scaleHorizontal(375.0F), GameConfig.scaleVertical(-170.0F));
      confirmButton.setListener(new ContinueHandler(this));

      // Uses bitmap 26 for both states, so pressing it shows no visual change.
      BitmapSprite backButton = new BitmapSprite(BitmapCache.getScaledBitmap((short)26, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap((short)26, GameConfig.scaleX, GameConfig.scaleY), (byte)0);
      backButton.setPosition(GameConfig.scaleHorizontal(-300.0F), GameConfig.scaleVertical(170.0F));
      backButton.setListener(new MoreGameHandler(this));

      // The group is centred, so every child position above is an offset from screen centre.
      this.buttonGroup.setPosition(this.getContentWidth() / 2F, this.getContentHeight() / 2F);
      this.buttonGroup.reAddChild(soundToggle);
      this.buttonGroup.reAddChild(musicToggle);
      this.buttonGroup.reAddChild(confirmButton);
      this.buttonGroup.reAddChild(backButton);
      this.reAddChild(this.buttonGroup);
   }

   @Override
   public final void onEnter() {
      super.onEnter();
      // Starts the "kj" track every time this scene is entered.
      MusicManager.getInstance().getPlayer("kj").play();
   }

   @Override
   public final boolean onBack() {
      // The back key does not pop the menu. It hands exit to API.Exit and returns true to consume
      // the key.
      API.Exit(new QuitHandler(this));
      return true;
   }

   @Override
   public final void onExit() {
      super.onExit();
      // Only the background bitmap, id 23, is recycled here.
      BitmapCache.getBitmap((short)23).recycle();
   }
}
