/*
 * Pause-style overlay over the GameScene. It shows a backdrop, panel textures 13 and 18, a column
 * of back, reset and menu buttons, and two toggles, all in one SpriteTouchController. Down, move
 * and up are consumed, so the scene beneath gets no touches. Back, from the hardware key or via
 * InfoBackListener, removes the overlay and calls enableControls. Reset calls
 * GameScene.resetGameData, and menu opens a ConfirmPopupScene that disables this controller until
 * the popup leaves.
 */
package game.scene;

import android.view.MotionEvent;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.action.instant.RemoveSelf;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.node.ColorRect;
import app.sprite.SpriteTouchController;
import app.ui.widget.SettingsToggle;
import app.ui.widget.ToggleButton;
import hll.kxyfyh.game.MenuButton;

import java.util.Vector;

final class InfoScene
extends ColorRect {
    final GameScene owner;

    public InfoScene(GameScene gameScene) {
        // translucent black backdrop (ARGB 0x60000000)
        super(1610612736);
        this.owner = gameScene;
        this.touchEnabled = true;
        this.setOffsetChildren(true);
        TextureNode textureNode = GameScene.loadTextureNode(13);
        textureNode.setPosition(GameConfig.scaleHorizontal(9.0f), GameConfig.scaleVertical(11.0f));
        this.reAddChild(textureNode);
        TextureNode textureNode2 = GameScene.loadTextureNode(18);
        // Anchored at its corner, so texture 18's corner lands at the scaled offset (-427, -240)
        // from the overlay's centre.
        textureNode2.setAnchor(0.0f, 0.0f);
        textureNode2.setPosition(GameConfig.scaleHorizontal(-427.0f), GameConfig.scaleVertical(-240.0f));
        this.reAddChild(textureNode2);
        MenuButton backButton = new MenuButton((short)11, (short)12);
        backButton.setListener(new InfoBackListener(this));
        // The controller is created before the menu button so it can be handed to
        // ConfirmPopupListener, which lets the popup disable every control in it.
        SpriteTouchController spriteTouchController = new SpriteTouchController();
        MenuButton resetButton = new MenuButton((short)7, (short)8);
        resetButton.setListener(new ResetListener(this));
        MenuButton menuButton = new MenuButton((short)14, (short)15);
        menuButton.setListener(new ConfirmPopupListener(this, spriteTouchController));
        spriteTouchController.reAddChild(backButton);
        spriteTouchController.reAddChild(resetButton);
        spriteTouchController.reAddChild(menuButton);
        // Only the three menu buttons are arranged and then shifted by 20 right and 10 down. The
        // toggles are added afterwards at fixed positions, so neither arrangeSprites nor the loop
        // moves them.
        spriteTouchController.arrangeSprites(GameConfig.scaleVertical(20.0f));
        for (SceneNode sceneNode : (Vector<SceneNode>) spriteTouchController.getChildren()) {
            sceneNode.setPosition(sceneNode.getPositionX() + GameConfig.scaleHorizontal(20.0f), sceneNode.getPositionY() + GameConfig.scaleVertical(10.0f));
        }
        // Each toggle takes two scaled bitmaps, ids 19 and 20 or 5 and 6. They share the buttons'
        // controller, so the confirm popup disables them too.
        SettingsToggle settingsToggle = new SettingsToggle(BitmapCache.getScaledBitmap(19, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap(20, GameConfig.scaleX, GameConfig.scaleY));
        settingsToggle.setPosition(GameConfig.scaleHorizontal(-368.0f), GameConfig.scaleVertical(-206.0f));
        ToggleButton toggleButton = new ToggleButton(BitmapCache.getScaledBitmap(5, GameConfig.scaleX, GameConfig.scaleY), BitmapCache.getScaledBitmap(6, GameConfig.scaleX, GameConfig.scaleY));
        toggleButton.setPosition(GameConfig.scaleHorizontal(-294.0f), GameConfig.scaleVertical(-206.0f));
        spriteTouchController.reAddChild(settingsToggle);
        spriteTouchController.reAddChild(toggleButton);
        this.reAddChild(spriteTouchController);
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onMove(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Back, or the continue button, closes the overlay and gives control back to the owner.
     */
    @Override
    public final boolean onBack() {
        this.runAction(RemoveSelf.create());
        // RemoveSelf is queued as an action, while enableControls is called directly on the owner.
        this.owner.enableControls();
        return true;
    }

    @Override
    public final boolean onUp(MotionEvent motionEvent) {
        return true;
    }
}
