/*
 * Builds and runs one round of play. The constructor lays out the HUD, ship, hook and weapon
 * slots, ties the hp and energy counters to bar and button listeners, and starts repeating actions
 * for energy, spawning and background changes. The bullets Vector is shared with HookScene and
 * Ship and kept in step with GameEntity children by the addChild and removeChild overrides.
 * Freezing walks the whole node tree with pauseNode and turns off menu touches, and enableControls
 * undoes this unless the round has finished. endRound runs once, guarded by finished, and from
 * then on pause, resume and enableControls do nothing.
 */
package game.scene;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.scene.GameView;
import app.scene.Updatable;
import app.action.ActionRunner;
import app.action.Repeat;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.geom.Sprite;
import app.action.tween.Delay;
import app.action.tween.MoveTo;
import app.action.tween.Sequence;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.node.SensorNode;
import app.music.MusicManager;
import app.sound.SoundManager;
import app.sprite.BitmapSprite;
import app.sprite.OffsetBitmapSprite;
import app.sprite.SpriteTouchController;
import app.touch.TouchDispatcher;

import game.boss.DeathListener;
import game.boss.GameEntity;
import hll.kxyfyh.game.Counter;
import hll.kxyfyh.game.GameData;
import hll.kxyfyh.game.HookScene;
import hll.kxyfyh.game.Ship;
import hll.kxyfyh.game.TargetSpawner;
import app.ui.widget.GlyphFont;
import app.ui.widget.TextLayout;

import java.util.Iterator;
import java.util.Vector;

/**
 * Main play scene. It owns the hp and energy counters, the weapon slots, the shop button and the
 * pause overlay (tag 94675).
 */
public final class GameScene extends SensorNode {
   /**
    * Holds two banner textures; variant picks one, and onExit recycles both.
    */
   final static short[] bannerIds = new short[]{135, 138};
   int phase;
   /**
    * Set only by endRound; once true it blocks pause, resume and enableControls.
    */
   boolean finished;
   /**
    * Registered with GameView in onEnter and removed in onExit, so it calls pause only while this
    * scene is on screen.
    */
   Updatable tickListener;
   DeathListener deathListener;
   Counter hp;
   /**
    * Maximum is 10; it starts at 0 after the constructor drains it, and only a full value arms
    * launchStrike.
    */
   Counter energy;
   TextureNode banner;
   TextureNode leftPanel;
   Ship ship;
   TextLayout goldLabel;
   HookScene hook;
   TextureNode selector;
   SpriteTouchController menu;
   int variant;
   /**
    * Random value 0, 1 or 2, picked in the constructor.
    */
   int eventIndex;
   /**
    * The same Vector instance is handed to HookScene and Ship, so all three see the same
    * GameEntity list.
    */
   Vector bullets;


   public GameScene() {
      //  初始化
      this.setPosition(this.getContentWidth() / 2.0F, this.getContentHeight() / 2.0F);
      this.hp = new Counter();
      GameData.getInstance();
      this.hp.init(GameData.getMaxHp());
      this.phase = 0;
      this.bullets = new Vector();
      this.tickListener = new PauseTimerListener(this);
      this.deathListener = new ScoreListener(this);
      // Math.random() * 2 truncates to 0 or 1, a valid index into bannerIds.
      this.variant = (int)(Math.random() * 2.0D);
      this.banner = new TextureNode(loadTexture(bannerIds[this.variant]));
      this.addChild(this.banner, 1.0F);
      this.hook = new HookScene(this.bullets);
      // Child coordinates are offsets from this scene's position, which the constructor first set
      // to the content center, and are scaled from design units through GameConfig.
      this.hook.setPosition(GameConfig.scaleHorizontal(-427.0F), GameConfig.scaleVertical(-240.0F));
      this.addChild(this.hook, 10.0F);
      this.leftPanel = loadTextureNode(136);
      this.leftPanel.setAnchor(0.0F, 0.0F);
      this.leftPanel.setPosition(GameConfig.scaleHorizontal(-427.0F), GameConfig.scaleVertical(-10.0F));
      this.addChild(this.leftPanel, 2.0F);
      TextureNode bottomBar = loadTextureNode(129);
      bottomBar.setAnchor(0.5F, 1.0F);
      bottomBar.setPosition(0.0F, GameConfig.scaleVertical(240.0F));
      this.addChild(bottomBar, 101.0F);
      TextureNode cornerBadge = loadTextureNode(130);
      cornerBadge.setPosition(GameConfig.scaleHorizontal(273.0F), GameConfig.scaleVertical(187.0F));
      this.addChild(cornerBadge, 150.0F);
      this.ship = new Ship(this.bullets);
      this.ship.setPosition(GameConfig.scaleHorizontal(-275.0F), GameConfig.scaleVertical(32.0F));
      this.addChild(this.ship, 2.0F);
      TextureNode goldPanel = new TextureNode(BitmapCache.getScaledBitmap(104, GameConfig.scaleX, GameConfig.scaleY));
      goldPanel.setPosition(GameConfig.scaleHorizontal(319.0F), GameConfig.scaleVertical(-196.0F));
      this.addChild(goldPanel, 200.0F);
      // The ten digits map in order to image ids 82 to 91, so digit d uses id 82 + d; for example,
      // gold 1250 draws ids 83, 84, 87 and 82.
      this.goldLabel = (new GlyphFont("0123456789", (short)82, (short)83, (short)84, (short)85, (short)86, (short)87, (short)88, (short)89, (short)90, (short)91)).newEmptyText();
      this.goldLabel.setAnchor(1.0F, 1.0F);
      this.goldLabel.setPosition(GameConfig.scaleHorizontal(20.0F), GameConfig.scaleVertical(22.0F));
      this.goldLabel.setText(Integer.valueOf(GameData.getInstance().getGold()));
      goldPanel.reAddChild(this.goldLabel);
      TextureNode hpPanel = loadTextureNode(94);
      hpPanel.setAnchor(0.0F, 0.0F);
      hpPanel.setPosition(GameConfig.scaleHorizontal(-427.0F), GameConfig.scaleVertical(-240.0F));
      this.addChild(hpPanel, 200.0F);
      TextureNode hpBar = loadTextureNode(95);
      hpBar.setAnchor(0.0F, 0.5F);
      hpBar.setPosition(GameConfig.scaleHorizontal(75.0F), GameConfig.scaleVertical(62.0F));
      hpPanel.reAddChild(hpBar);

      this.hp.addListener(new BarProgress(this, hpBar));
      this.energy = new Counter();
      this.energy.init(10.0F);
      TextureNode energyPanel = loadTextureNode(101);
      energyPanel.setAnchor(0.0F, 0.0F);
      energyPanel.setPosition(GameConfig.scaleHorizontal(-226.0F), GameConfig.scaleVertical(-239.0F));
      this.addChild(energyPanel, 200.0F);
      TextureNode energyBar = loadTextureNode(103);
      energyBar.setAnchor(0.0F, 0.5F);
      energyBar.setPosition(GameConfig.scaleHorizontal(76.0F), GameConfig.scaleVertical(61.0F));
      energyPanel.reAddChild(energyBar);
      OffsetBitmapSprite pauseButton = new OffsetBitmapSprite(loadTexture(98), loadTexture(96));
      pauseButton.setPosition(GameConfig.scaleHorizontal(-380.0F), GameConfig.scaleVertical(190.0F));
      pauseButton.setListener(new PauseButtonListener(this));
      Sprite strikeTexture = loadTexture(102);
      // The strike and repair buttons use texture 102 for both states. The strike button is also
      // handed to ProgressGauge and ShopOpener so they can work on it.
      BitmapSprite strikeButton = new StrikeButton(this, strikeTexture, strikeTexture);
      strikeButton.setPosition(GameConfig.scaleHorizontal(-188.0F), GameConfig.scaleVertical(-201.0F));
      strikeButton.setListener(new RewardListener(this, strikeButton));
      this.energy.addListener(new ProgressGauge(this, energyBar, strikeButton));
      BitmapSprite repairButton = new RepairButton(this, strikeTexture, strikeTexture);
      repairButton.setPosition(GameConfig.scaleHorizontal(-387.0F), GameConfig.scaleVertical(-201.0F));
      // A single selector node that the slot handlers move between slots under tag 110, marking
      // the selected weapon.
      this.selector = loadTextureNode(97);
      Sprite slotZeroTexture = loadTexture(105);
      BitmapSprite slotZero = new BitmapSprite(slotZeroTexture, slotZeroTexture, (byte)0);
      slotZero.setListener(new ItemUseListener(this));
      Sprite slotOneTexture = loadTexture(100);
      BitmapSprite slotOne = new BitmapSprite(slotOneTexture, slotOneTexture, (byte)0);
      slotOne.setListener(new SlotOneHandler(this));
      Sprite slotTwoTexture = loadTexture(99);
      BitmapSprite slotTwo = new BitmapSprite(slotTwoTexture, slotTwoTexture, (byte)0);
      slotTwo.setListener(new SlotTwoHandler(this));
      BitmapSprite buyButton = new BitmapSprite(loadTexture(92), loadTexture(93), (byte)0);
      buyButton.setPosition(GameConfig.scaleHorizontal(80.0F), GameConfig.scaleVertical(-200.0F));
      buyButton.setListener(new ShopOpener(this, strikeButton));
      this.reAddChild(buyButton);
      this.menu = new ScreenCheck(this);
      this.menu.reAddChild(slotZero);
      this.menu.reAddChild(slotOne);
      this.menu.reAddChild(slotTwo);
      // Only the three slots are arranged and then shifted by (-383, -30) scaled. The other
      // buttons are added after the loop, so they keep their own positions.
      this.menu.arrangeSprites(GameConfig.scaleVertical(20.0F));
      Iterator it = this.menu.getChildren().iterator();

      SceneNode child;
      while(it.hasNext()) {
         child = (SceneNode)it.next();
         child.setPosition(child.getPositionX() + GameConfig.scaleHorizontal(-383.0F), child.getPositionY() + GameConfig.scaleVertical(-30.0F));
      }

      this.menu.reAddChild(pauseButton);
      this.menu.reAddChild(strikeButton);
      this.menu.reAddChild(repairButton);
      this.menu.reAddChild(buyButton);
      this.addChild(this.menu, 200.0F);
      // Acts as a click on the first slot, so its listener runs and a slot is selected from the
      // start.
      slotZero.notifyClicked();
      // Adding minus the current value brings energy to zero whatever init left it at, so the
      // strike starts uncharged.
      this.energy.add(-this.energy.getValue());
      this.runAction(new EnergyRegenAction(this));
      (new TargetSpawner(0, 40, 2, GameConfig.scaleHorizontal(450.0F), GameConfig.scaleVertical(185.0F))).start(new FormationStepOne(this));
      GameData data = GameData.getInstance();
      // Drops gold listeners registered earlier, so only this scene's IntListener is left to
      // update goldLabel.
      data.clearListeners();
      data.addGoldListener(new IntListener(this));
      // CycleStartTask first runs after a 180-unit delay and then every 180. The BackgroundSwap
      // sequence below runs at once and then every 180, because its delay comes after the task.
      this.runAction(Repeat.forever(Sequence.of(Delay.of(180.0F), new RunAction(new CycleStartTask(this)))));
      this.finished = false;
      // Every achievement gets one shared ShipSpawner bound to this scene, replacing any listener
      // set before.
      this.bindAchievements();
      this.eventIndex = (int)(Math.random() * 3.0D);
      this.runAction(Repeat.forever(Sequence.of(new RunAction(new BackgroundSwap(this)), Delay.of(180.0F))));
   }

   /**
    * Recursively resumes each node's actions in the action runner. pauseNode pauses them; these
    * two must stay paired.
    */
   private void resumeNode(SceneNode node) {
      ActionRunner.getInstance().resumeActions(node);
      Vector children = node.getChildren();
      synchronized(children) {
         Iterator it = children.iterator();

         while(true) {
            if(!it.hasNext()) {
               break;
            }

            SceneNode child = (SceneNode)it.next();
            this.resumeNode(child);
         }
      }

   }

   // Fires four falling shots once the energy counter is full
   static void launchStrike(GameScene scene, BitmapSprite button) {
      // The test passes only when value is not below max; for example, energy 10 of 10 fires,
      // while 9.5 does nothing.
      if(!(scene.energy.getValue() < scene.energy.getMax())) {
         button.setActive(false);
         scene.energy.setValue(0.0F);
         SoundManager.getInstance().play((short)399);

         // The four shots start at x = -43, 107, 257 and 407 scaled, y -400, and are staggered 0.1
         // apart. Each waits 2, drops to y 155 over 0.5, runs ClearShotsTask, then removes itself.
         for(int i = 0; i < 4; ++i) {
            AnimationPlayer shot = new AnimationPlayer(HookScene.hookAnimation);
            shot.setPosition(GameConfig.scaleHorizontal((float)(i * 150 - 43)), GameConfig.scaleVertical(-400.0F));
            shot.runAction(new IntervalAction(2, -1), 1);
            shot.runAction(Sequence.of(Delay.of(i * 0.1F), Delay.of(2.0F), MoveTo.of(0.5F, shot.getPositionX(), GameConfig.scaleVertical(155.0F)), new RunAction(new ClearShotsTask(scene, shot)), new IntervalAction(3, 0), RemoveSelf.create()));
            scene.addChild(shot, 149.0F);
         }
      }
   }

   /**
    * Pauses actions for the node and then, depth first, for every descendant. Iteration holds the
    * children Vector's lock, which Vector's own synchronized methods also take, so they cannot
    * change the list mid-walk.
    */
   private void pauseNode(SceneNode node) {
      ActionRunner.getInstance().pauseActions(node);
      Vector children = node.getChildren();
      synchronized(children) {
         Iterator it = children.iterator();

         while(true) {
            if(!it.hasNext()) {
               break;
            }

            SceneNode child = (SceneNode)it.next();
            this.pauseNode(child);
         }
      }

   }

   static TextureNode loadTextureNode(int id) {
      return new TextureNode(loadTexture(id));
   }

   /**
    * Every texture goes through the cache at the current scale, and onExit also reaches the
    * bitmaps to recycle through here.
    */
   static Sprite loadTexture(int id) {
      return BitmapCache.getScaledBitmap(id, GameConfig.scaleX, GameConfig.scaleY);
   }

   protected static void resetGameData() {
      GameData.getInstance().showHelp();
   }

   /**
    * Pops the current screen, then releases the three background music players by name.
    */
   static void closeAndReleaseMusic() {
      GameView.getInstance().popScreen();
      MusicManager.getInstance().releasePlayer("bg0");
      MusicManager.getInstance().releasePlayer("bg1");
      MusicManager.getInstance().releasePlayer("bg2");
   }

   private void bindAchievements() {
      Achievement[] achievements = GameData.getInstance().getAchievements();
       ShipSpawner listener = new ShipSpawner(this);
      Achievement[] achievements1 = achievements;
      int i = 0;

      for(int achievementsLength = achievements1.length; i < achievementsLength; ++i) {
         Achievement achievement = achievements1[i];
         achievement.setListener(listener);
      }

   }

    /**
     * Keeps bullets in step with the GameEntity children. The hook and ship share this same
     * Vector.
     */
    @Override
   public final SceneNode addChild(SceneNode child, float order, int tag) {
      // Only GameEntity children join bullets, and they are listed before the node is attached.
      if(child instanceof GameEntity) {
         this.bullets.add((GameEntity)child);
      }

      return super.addChild(child, order, tag);
   }

   @Override
   public final void removeChild(SceneNode child, boolean cleanup) {
      if(child instanceof GameEntity) {
         // Vector.remove drops the first match and does nothing if the child is absent.
         this.bullets.remove(child);
      }

      super.removeChild(child, cleanup);
   }

   @Override
   public final void onEnter() {
      super.onEnter();
      GameView.getInstance().addListener(this.tickListener);
      // kj is the title music that StartScene prepares and loops; it is paused while play is on
      // screen.
      MusicManager.getInstance().getPlayer("kj").pause();
      // If the pause overlay is present, re-entering keeps everything frozen; otherwise the hp
      // maximum is read again from the upgrades.
      if(this.getChildByTag(94675) != null) {
         this.pauseNode(this);
      } else {
         GameData.getInstance();
         this.hp.setMax(GameData.getMaxHp());
      }

   }

   /**
    * The back key opens the pause overlay instead of leaving, and returning true reports the key
    * as handled.
    */
   @Override
   public final boolean onBack() {
      this.pause();
      return true;
   }

   protected final void endRound() {
      // A second call is a no-op. After the first, touches are off both in the menu and in the
      // global TouchDispatcher.
      if(!this.finished) {
         this.finished = true;
         this.menu.setTouchEnabled(false);
         this.ship.setState(3);
         this.hook.disable();
         TouchDispatcher.getInstance().setEnabled(false);
         // The timings are EnemyWaveTask at 0, SpawnPairTask at 0.2 and SpawnTask at 0.4. The next
         // sequence runs ResetShipTask at 1.0 and SideSpawnTask at 1.1.
         this.runAction(Sequence.of(new RunAction(new EnemyWaveTask(this)), Delay.of(0.2F), new RunAction(new SpawnPairTask(this)), Delay.of(0.2F), new RunAction(new SpawnTask(this))));
         this.runAction(Sequence.of(Delay.of(1.0F), new RunAction(new ResetShipTask(this)), Delay.of(0.1F), new RunAction(new SideSpawnTask(this))));
         this.addChild(new GameOverOverlay(this), 1000.0F);
      }

   }

   @Override
   public final void onExit() {
      super.onExit();
      GameView.getInstance().removeListener(this.tickListener);
      short[] ids = bannerIds;
      int i = 0;

      // Recycles the banner textures and ids 129 to 138. Ids 135 and 138 are recycled twice
      // because they are also in bannerIds.
      release: {
         for(int length = ids.length; i < length; ++i) {
            loadTexture(ids[i]).recycle();
         }

         int id = 129;

         while(true) {
            if(id > 138) {
               break release;
            }

            loadTexture(id).recycle();
            ++id;
         }
      }

   }

   /**
    * Saves, then freezes the scene the same way as pause but adds no overlay. ShopOpener uses this
    * before showing its dialog.
    */
   public final void resume() {
      GameData.getInstance().save();
      if(!this.finished && this.getChildByTag(94675) == null) {
         this.hook.resetHook();
         this.ship.setState(1);
         this.pauseNode(this);
         this.menu.setTouchEnabled(false);
      }
   }

   public final void pause() {
      GameData.getInstance().save();
      // With the overlay already present, a repeated call only saves, so regular calls from
      // PauseTimerListener add just one InfoScene.
      if(!this.finished && this.getChildByTag(94675) == null) {
         this.hook.resetHook();
         this.ship.setState(1);
         this.pauseNode(this);
         this.menu.setTouchEnabled(false);
         this.addChild(new InfoScene(this), 1000.0F, 94675);
      }
   }

   /**
    * Resumes every node and turns menu touches back on. It does not remove the pause overlay.
    */
   public final void enableControls() {
      if(!this.finished) {
         this.resumeNode(this);
         this.menu.setTouchEnabled(true);
      }
   }

}
