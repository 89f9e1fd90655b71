/*
 * Shows one equipment item from GameData at a time and spends gold to raise the shown item's
 * level. The constructor builds the layout, puts every item sprite at (10000, 10000) and then
 * calls selectLevel(0). goToNextLevel and goToPrevLevel turn global touch off and slide two item
 * sprites. NextLevelTask or PrevLevelTask then calls selectLevel and turns touch back on.
 * levelIndex is shared with the listeners. updateMarkers and refreshUpgradeState must be rerun
 * whenever the current item or its level changes.
 */
package game.scene;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.scene.GameView;
import app.action.ActionRunner;
import app.action.instant.RemoveSelf;
import app.action.instant.RunAction;
import app.geom.Sprite;
import app.action.tween.Delay;
import app.action.tween.FadeIn;
import app.action.tween.FadeOut;
import app.action.tween.MoveTo;
import app.action.tween.Sequence;
import app.geom.FloatPoint;
import app.animation.AnimationData;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.node.SensorNode;
import app.sound.SoundManager;
import app.sprite.BitmapSprite;
import app.sprite.OffsetBitmapSprite;
import app.sprite.SpriteTouchController;
import app.touch.TouchDispatcher;
import hll.kxyfyh.game.Equipment;
import hll.kxyfyh.game.GameData;
import app.ui.widget.GlyphFont;
import app.ui.widget.TextLayout;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Equipment upgrade scene: the items are browsed by swiping or with the arrow buttons
 * and upgraded with gold.
 */
public final class BattleScene extends SensorNode {
   /**
    * Index into levels of the item shown at the centre. SellListener reads it to know which item
    * to charge for and upgrade.
    */
   int levelIndex;
   /**
    * Background node placed at screen centre. Markers, items, the price marker, captions and the
    * coin counter are its children, so their positions are offsets from the centre.
    */
   TextureNode rootSprite;
   /**
    * Level pips. updateMarkers shows the first N of them, where N is the current item's level.
    */
   TextureNode[] levelMarkers;
   /**
    * One sprite per GameData equipment entry, kept in the same order as that array.
    */
   LevelSprite[] levels;
   BitmapSprite upgradeButton;
   TextLayout coinCounter;
   /**
    * Animated marker over the upgrade button. It is visible only when the upgrade is affordable,
    * and its actions are paused while the upgrade panel is open.
    */
   AnimationPlayer priceLabel;
   /**
    * Holds the arrow, upgrade and exit buttons. Its touch is switched off while the upgrade panel
    * is open.
    */
   SpriteTouchController buttonGroup;
   /**
    * Type caption of the current item. It is faded out and removed when another item is selected,
    * and is null for types without a caption.
    */
   SceneNode pendingAnimation;
   /**
    * Maps each character of "0123456789" to the bitmap id at the same position.
    */
   GlyphFont digitFont = new GlyphFont("0123456789", (short)82, (short)83, (short)84, (short)85, (short)86, (short)87, (short)88, (short)89, (short)90, (short)91);
   /**
    * Last finger position during a drag. onMove uses it to get the horizontal step since the
    * previous event.
    */
   FloatPoint touchPoint;
   boolean dragging;
   long downTime;

   /**
    * Wraps the scaled bitmap for the id in a new texture node.
    */
   private static TextureNode createSprite(short id) {
      return new TextureNode(loadTexture(id));
   }

   /**
    * Loads a bitmap from the cache, scaled by the global scale factors.
    */
   private static Sprite loadTexture(short id) {
      return BitmapCache.getScaledBitmap(id, GameConfig.scaleX, GameConfig.scaleY);
   }

   /**
    * Shows and enables the upgrade button and the price marker only when gold covers the current
    * item's cost. For example, 120 gold against a cost of 150 hides all three. levelIndex must
    * already point at the item.
    */
   final void refreshUpgradeState() {
      int upgradeCost = this.levels[this.levelIndex].levelData.getUpgradeCost();
      boolean affordable = GameData.getInstance().getGold() >= upgradeCost;
      this.upgradeButton.setVisible(affordable);
      this.upgradeButton.setActive(affordable);
      this.priceLabel.setVisible(affordable);
   }

   public BattleScene() {
      int i;
      // The background goes in first so everything added later draws above it.
      this.rootSprite = new TextureNode(BitmapCache.getScaledBitmap((short)44, GameConfig.scaleX, GameConfig.scaleY));
      this.rootSprite.setPosition(this.getContentWidth() / 2.0F, this.getContentHeight() / 2.0F);
      this.reAddChild(this.rootSprite);
      // The previous and next arrows share bitmaps 42 and 43.
      BitmapSprite prevButton = new BitmapSprite(BitmapCache.getScaledBitmap((short)42, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap((short)43, GameConfig.scaleX, GameConfig.scaleY), (byte)0);
      prevButton.setPosition(GameConfig.scaleHorizontal(-373.0F), GameConfig.scaleVertical(17.0F));
      prevButton.setListener(new PrevButtonListener(this));
      BitmapSprite nextButton = new BitmapSprite(BitmapCache.getScaledBitmap((short)42, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap((short)43, GameConfig.scaleX, GameConfig.scaleY), (byte)0);
      nextButton.setPosition(GameConfig.scaleHorizontal(373.0F), GameConfig.scaleVertical(17.0F));
      // Mirrors the shared arrow image horizontally so it points the other way.
      nextButton.setScale(-1.0F, 1.0F);
      nextButton.setListener(new NextButtonListener(this));
      // The upgrade button's listener opens the confirm panel instead of upgrading straight away.
      this.upgradeButton = new ActionButton(this, BitmapCache.getScaledBitmap((short)39, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap((short)40, GameConfig.scaleX, GameConfig.scaleY));
      this.upgradeButton.setPosition(GameConfig.scaleHorizontal(322.0F), GameConfig.scaleVertical(151.0F));
      this.upgradeButton.setListener(new UpgradeListener(this));
      // The price marker animation is loaded from resource 383, and its frames are built at the
      // current scale before the player uses them.
      AnimationData priceAnim = AnimationData.load((short)383, GameConfig.tryOpenIndexed(383));
      priceAnim.buildSequences(GameConfig.scaleX, GameConfig.scaleY, 1);
      this.priceLabel = new AnimationPlayer(priceAnim);
      this.priceLabel.setPosition(GameConfig.scaleHorizontal(322.0F), GameConfig.scaleVertical(156.0F));
      this.priceLabel.runAction(new IntervalAction(1, -1));
      this.rootSprite.reAddChild(this.priceLabel);
      OffsetBitmapSprite exitButton = new OffsetBitmapSprite(BitmapCache.getScaledBitmap((short)53, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap((short)54, GameConfig.scaleX, GameConfig.scaleY));
      exitButton.setPosition(GameConfig.scaleHorizontal(-343.0F), GameConfig.scaleVertical(173.0F));
      exitButton.setListener(new BattleExitListener(this));
      // The button group is centred like rootSprite, so its children's positions are also offsets
      // from screen centre.
      this.buttonGroup = new SpriteTouchController();
      this.buttonGroup.setPosition(this.getContentWidth() / 2.0F, this.getContentHeight() / 2.0F);
      this.buttonGroup.reAddChild(prevButton);
      this.buttonGroup.reAddChild(nextButton);
      this.buttonGroup.reAddChild(this.upgradeButton);
      this.buttonGroup.reAddChild(exitButton);
      this.reAddChild(this.buttonGroup);
      // Marker offsets in design units, one per marker. There are seven, so levels up to 7 can be
      // shown.
      PointF[] positions = new PointF[]{
         new PointF(-77.0F, -98.0F),
         new PointF(-110.0F, -100.0F),
         new PointF(-143.0F, -103.0F),
         new PointF(-181.0F, -107.0F),
         new PointF(-228.0F, -110.0F),
         new PointF(-286.0F, -116.0F),
         new PointF(-357.0F, -122.0F)
      };

      // Scales the offsets in place to screen units. With scaleX 1.5, the first marker's x of -77
      // becomes -115.5.
      for(i = 0; i < positions.length; ++i) {
         positions[i].x *= GameConfig.scaleX;
         positions[i].y *= GameConfig.scaleY;
      }

      this.levelMarkers = new TextureNode[positions.length];

      for(i = 0; i < this.levelMarkers.length; ++i) {
         // Marker i uses bitmap 29 + i, so the seven markers use ids 29 to 35.
         this.levelMarkers[i] = new TextureNode(BitmapCache.getScaledBitmap((short)(29 + i), GameConfig.scaleX, GameConfig.scaleY));
         this.levelMarkers[i].setPosition(positions[i].x, positions[i].y);
         this.rootSprite.reAddChild(this.levelMarkers[i]);
      }

      Equipment[] equipmentArray = GameData.getInstance().equipment;
      this.levels = new LevelSprite[equipmentArray.length];

      for(i = 0; i < this.levels.length; ++i) {
         this.levels[i] = new LevelSprite(equipmentArray[i], (byte)0);
         // Each item starts far outside the view. Only selectLevel and the slide methods bring one
         // to the centre.
         this.levels[i].setPosition(10000.0F, 10000.0F);
         this.rootSprite.reAddChild(this.levels[i]);
      }

      // The counter starts at the current gold. CounterListener then rewrites it on every gold
      // change.
      this.coinCounter = this.digitFont.newText(GameData.getInstance().getGold());
      GameData.getInstance().addGoldListener(new CounterListener(this));
      this.coinCounter.setAnchor(1.0F, 0.5F);
      this.coinCounter.setPosition(GameConfig.scaleHorizontal(316.0F), GameConfig.scaleVertical(-200.0F));
      this.rootSprite.reAddChild(this.coinCounter);
      // Enables the onDown, onMove and onUp swipe handling below.
      this.touchEnabled = true;
      // Must come last, because selectLevel reads levels, levelMarkers, upgradeButton and
      // priceLabel, which are all built above.
      this.selectLevel(0);
   }

   /**
    * The first loop shows pips 0 to level-1, and the second hides the rest. Level 3 shows markers
    * 0–2 and hides 3–6. The level is assumed to be at most 7, the marker count.
    */
   final void updateMarkers() {
      int i;
      for(i = 0; i < this.levels[this.levelIndex].levelData.getLevel(); ++i) {
         this.levelMarkers[i].setVisible(true);
      }

      while(i < this.levelMarkers.length) {
         this.levelMarkers[i].setVisible(false);
         ++i;
      }

   }

   /**
    * Centres the chosen item and refreshes the markers and the upgrade state. The old caption
    * fades out over 0.5 s and then removes itself, and a new caption fades in. The previously
    * shown item is not moved here; the slide methods have already moved it away.
    */
   final void selectLevel(int index) {
      this.levelIndex = index;
      this.levels[this.levelIndex].setPosition(0.0F, 0.0F);
      this.updateMarkers();
      this.refreshUpgradeState();
      if(this.pendingAnimation != null) {
         this.pendingAnimation.runAction(Sequence.of(FadeOut.of(0.5F), RemoveSelf.create()));
         this.pendingAnimation = null;
      }

      // Picks the caption bitmap by item type. Type 3, for example, gives 47. Any other type keeps
      // -1, and no caption is created.
      int textureId = -1;
      switch(this.levels[this.levelIndex].levelData.getType()) {
         case 1:
            textureId = 45;
            break;
         case 2:
            textureId = 49;
            break;
         case 3:
            textureId = 47;
            break;
         case 4:
            textureId = 41;
            break;
         case 5:
            textureId = 50;
      }

      if(textureId != -1) {
         this.pendingAnimation = createSprite((short)textureId);
         this.pendingAnimation.setPosition(0.0F, GameConfig.scaleVertical(150.0F));
         this.pendingAnimation.setAlpha(1);
         // The caption is added with 100 as the second argument, unlike the reAddChild calls used
         // elsewhere.
         this.rootSprite.addChild(this.pendingAnimation, 100.0F);
         this.pendingAnimation.runAction(FadeIn.of(0.5F));
      }

   }

   /**
    * Touch stays off for the whole slide and is turned back on by NextLevelTask. The modulo wraps
    * the index: with 5 items at index 4, the next index is 0. The current item leaves to the left
    * in 0.3 s. The next item enters from the right edge after a 0.2 s delay and arrives 0.5 s
    * after the start.
    */
   final void goToNextLevel() {
      SoundManager.getInstance().play((short)391);
      TouchDispatcher.getInstance().setEnabled(false);
      int nextIndex = (this.levelIndex + 1) % this.levels.length;
      this.levels[this.levelIndex].runAction(MoveTo.of(0.3F, -GameConfig.designWidth, 0.0F));
      this.levels[nextIndex].setPosition(this.getContentWidth(), 0.0F);
      this.levels[nextIndex].runAction(Sequence.of(Delay.of(0.2F), MoveTo.of(0.3F, 0.0F, 0.0F), RunAction.of(new NextLevelTask(this, nextIndex))));
   }

   final void goToPrevLevel() {
      SoundManager.getInstance().play((short)391);
      TouchDispatcher.getInstance().setEnabled(false);
      // The length is added before subtracting 1 so the modulo never sees a negative number. For
      // example, index 0 with 5 items gives (0+5-1)%5 = 4. The slide mirrors goToNextLevel, with
      // the items entering from the left.
      int prevIndex = (this.levelIndex + this.levels.length - 1) % this.levels.length;
      this.levels[this.levelIndex].runAction(MoveTo.of(0.3F, GameConfig.designWidth, 0.0F));
      this.levels[prevIndex].setPosition(-this.getContentWidth(), 0.0F);
      this.levels[prevIndex].runAction(Sequence.of(Delay.of(0.2F), MoveTo.of(0.3F, 0.0F, 0.0F), RunAction.of(new PrevLevelTask(this, prevIndex))));
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      this.dragging = false;
      this.touchPoint = new FloatPoint(event.getX(), event.getY());
      this.downTime = event.getDownTime();
      // A drag starts only when the finger goes down within 100 scaled horizontal units of screen
      // centre. If it does not, false is returned and the touch is not claimed.
      if(Math.hypot((double)(this.touchPoint.x - this.getContentWidth() / 2.0F), (double)(this.touchPoint.y - this.getContentHeight() / 2.0F)) < (double)GameConfig.scaleHorizontal(100.0F)) {
         this.dragging = true;
      }

      return this.dragging;
   }

   @Override
   public final boolean onMove(MotionEvent event) {
      if(this.dragging) {
         FloatPoint newPoint = new FloatPoint(event.getX(), event.getY());
         // Only the current item follows the finger, and only horizontally. Vertical motion is
         // ignored.
         this.levels[this.levelIndex].translate(newPoint.x - this.touchPoint.x, 0.0F);
         this.touchPoint = newPoint;
         this.downTime = event.getDownTime();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean onBack() {
      // Leaves the upgrade screen by popping it off the screen stack.
      GameView.getInstance().popScreen();
      return true;
   }

   @Override
   public final boolean onUp(MotionEvent event) {
      if(this.dragging) {
         this.dragging = false;
         // A drag that ends more than 150 scaled units left of centre moves to the next item. More
         // than 150 units right moves to the previous item. Anything in between snaps the item
         // back to centre in 0.1 s.
         if(this.levels[this.levelIndex].getPositionX() < GameConfig.scaleHorizontal(-150.0F)) {
            this.goToNextLevel();
         } else if(this.levels[this.levelIndex].getPositionX() > GameConfig.scaleHorizontal(150.0F)) {
            this.goToPrevLevel();
         } else {
            this.levels[this.levelIndex].runAction(MoveTo.of(0.1F, 0.0F, 0.0F));
         }
      }

      return true;
   }

   /**
    * Opens a modal confirm panel. The main buttons lose touch and the price marker is paused until
    * SellListener or FlyBackListener removes the panel and restores both.
    */
   protected final void showUpgradePanel() {
      SoundManager.getInstance().play((short)391);
      this.buttonGroup.setTouchEnabled(false);
      ActionRunner.getInstance().pauseActions(this.priceLabel);
      TextureNode panel = createSprite((short)118);
      panel.setPosition(this.getContentWidth() / 2.0F, this.getContentHeight() / 2.0F);
      this.reAddChild(panel);
      Sprite sellTexture = loadTexture((short)123);
      // Confirm and back buttons each use one bitmap for both states. Their classes draw nothing
      // when idle, so the image appears only while the button is pressed.
      BlankButton sellButton = new BlankButton(this, sellTexture, sellTexture);
      sellButton.setListener(new SellListener(this, panel));
      sellButton.setPosition(GameConfig.scaleHorizontal(-123.0F), GameConfig.scaleVertical(117.0F));
      Sprite backTexture = loadTexture((short)121);
      PlaceholderButton backButton = new PlaceholderButton(this, backTexture, backTexture);
      backButton.setListener(new FlyBackListener(this, panel));
      backButton.setPosition(GameConfig.scaleHorizontal(122.0F), GameConfig.scaleVertical(117.0F));
      // This local group shadows the field and belongs to the panel, so the panel's buttons stay
      // touchable while the main group is off.
      SpriteTouchController buttonGroup = new SpriteTouchController();
      buttonGroup.reAddChild(sellButton);
      buttonGroup.reAddChild(backButton);
      panel.reAddChild(buttonGroup);
      TextureNode priceLabel = createSprite((short)120);
      priceLabel.setPosition(0.0F, GameConfig.scaleVertical(-40.0F));
      panel.reAddChild(priceLabel);
      // The cost is read before any upgrade, so the panel shows the price SellListener will
      // charge.
      TextLayout priceDigits = this.digitFont.newText(this.levels[this.levelIndex].levelData.getUpgradeCost());
      panel.reAddChild(priceDigits);
   }

   @Override
   public final void onExit() {
      super.onExit();

      // Recycles cached bitmaps 29 through 55 inclusive, 27 in all, when the scene exits.
      for(int i = 29; i <= 55; ++i) {
         BitmapCache.getBitmap((short)i).recycle();
      }

   }
}
