/*
 * Builds the round-end layer over the GameScene: a backdrop, panel texture 13, label texture 125
 * with the phase number, and a play and a menu button. Down, move, up and back all return true, so
 * nothing behind the layer reacts. On enter, it hides itself and waits 2 seconds, then shows and
 * fades in over 0.5 seconds, and finally runs DelayedRunnable. Play goes through PlayListener to
 * start a new GameScene, and menu calls GameScene.closeAndReleaseMusic through MenuListener.
 */
package game.scene;

import android.view.MotionEvent;

import app.core.GameConfig;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.action.instant.RunAction;
import app.action.instant.Show;
import app.action.tween.Delay;
import app.action.tween.FadeIn;
import app.action.tween.Sequence;
import app.node.ColorRect;
import app.sprite.SpriteTouchController;
import app.ui.widget.GlyphFont;
import app.ui.widget.TextLayout;
import hll.kxyfyh.game.MenuButton;

import java.util.Vector;

/**
 * Round-end overlay with the phase reached; it stays hidden until a delayed fade-in, then turns
 * touch input back on.
 */
final class GameOverOverlay
extends ColorRect {
    final GameScene owner;

    public GameOverOverlay(GameScene gameScene) {
        // translucent black backdrop (ARGB 0x60000000)
        super(1610612736);
        this.owner = gameScene;
        this.setOffsetChildren(true);
        TextureNode textureNode = GameScene.loadTextureNode(13);
        textureNode.setPosition(GameConfig.scaleHorizontal(9.0f), GameConfig.scaleVertical(11.0f));
        this.reAddChild(textureNode);
        TextureNode textureNode2 = GameScene.loadTextureNode(125);
        textureNode2.setPosition(GameConfig.scaleHorizontal(12.0f), GameConfig.scaleVertical(-85.0f));
        this.reAddChild(textureNode2);
        // Characters map in order to bitmap ids, '0' to 82 through '9' to 91, so the label can
        // show decimal digits only.
        GlyphFont glyphFont = new GlyphFont("0123456789", (short)82, (short)83, (short)84, (short)85, (short)86, (short)87, (short)88, (short)89, (short)90, (short)91);
        TextLayout textLayout = glyphFont.newText(gameScene.phase);
        // The phase label is placed relative to texture 125, its parent.
        textLayout.setPosition(0.0f, 2.0f);
        textureNode2.reAddChild(textLayout);
        MenuButton playButton = new MenuButton((short)116, (short)117);
        playButton.setListener(new PlayListener(this));
        MenuButton menuButton = new MenuButton((short)14, (short)15);
        menuButton.setListener(new MenuListener(this));
        SpriteTouchController spriteTouchController = new SpriteTouchController();
        spriteTouchController.reAddChild(playButton);
        spriteTouchController.reAddChild(menuButton);
        // After arrangeSprites places the two buttons with the 20-unit scaled argument, the loop
        // shifts every button by the same offset of 15 right and 65 down. This keeps their
        // relative layout and moves them as a group.
        spriteTouchController.arrangeSprites(GameConfig.scaleVertical(20.0f));
        for (SceneNode sceneNode : (Vector<SceneNode>) spriteTouchController.getChildren()) {
            sceneNode.setPosition(sceneNode.getPositionX() + GameConfig.scaleHorizontal(15.0f), sceneNode.getPositionY() + GameConfig.scaleVertical(65.0f));
        }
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

    @Override
    public final void onEnter() {
        super.onEnter();
        // Hidden and at alpha 0 first, so nothing shows during the 2-second delay. Show then makes
        // the layer visible while it is still transparent, and FadeIn raises the alpha.
        this.setVisible(false);
        this.setAlpha(0);
        // Touch comes back only after the whole sequence, 2.5 seconds in total (2 s delay plus 0.5
        // s fade).
        Sequence sequence = Sequence.of(Delay.of(2.0f), new Show(), FadeIn.of(0.5f), new RunAction(new DelayedRunnable(this)));
        this.runAction(sequence);
    }

    @Override
    public final boolean onBack() {
        return true;
    }

    @Override
    public final boolean onUp(MotionEvent motionEvent) {
        return true;
    }
}
