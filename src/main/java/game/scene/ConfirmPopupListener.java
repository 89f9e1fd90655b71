/*
 * When clicked, builds a modal confirm popup and adds it to the InfoScene. The popup is a
 * ConfirmPopupScene holding panel texture 118, yes and no buttons in their own touch controller,
 * and texture 122. Yes plays a sound and calls GameScene.closeAndReleaseMusic. No plays the same
 * sound and calls the popup's onBack. The controller passed in is the InfoScene's button
 * controller, which the popup switches off while it is attached.
 */
package game.scene;

import app.core.GameConfig;
import app.animation.TextureNode;
import app.sprite.Sprite;
import app.sprite.SpriteClickListener;
import app.sprite.SpriteTouchController;

final class ConfirmPopupListener
implements SpriteClickListener {
    final InfoScene owner;
    private final SpriteTouchController container;

    ConfirmPopupListener(InfoScene infoScene, SpriteTouchController spriteTouchController) {
        this.owner = infoScene;
        this.container = spriteTouchController;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        // The InfoScene's controller goes to the popup so that the scene's buttons stop taking
        // touches while the popup is shown.
        ConfirmPopupScene confirmPopupScene = new ConfirmPopupScene(this, this.container);
        TextureNode textureNode = GameScene.loadTextureNode(118);
        confirmPopupScene.reAddChild(textureNode);
        app.geom.Sprite yesImage = GameScene.loadTexture(123);
        YesButton bitmapSprite = new YesButton(this, yesImage, yesImage);
        bitmapSprite.setListener(new StartGameListener(this));
        // Yes and no sit roughly symmetric about the panel centre (-123 and 122 scaled units),
        // both 117 scaled units below it.
        bitmapSprite.setPosition(GameConfig.scaleHorizontal(-123.0f), GameConfig.scaleVertical(117.0f));
        app.geom.Sprite noImage = GameScene.loadTexture(121);
        NoButton noButton = new NoButton(this, noImage, noImage);
        noButton.setListener(new DismissListener(this, confirmPopupScene));
        noButton.setPosition(GameConfig.scaleHorizontal(122.0f), GameConfig.scaleVertical(117.0f));
        // The buttons get a fresh controller inside the panel, so they stay live while the
        // InfoScene's controller is disabled.
        SpriteTouchController spriteTouchController = new SpriteTouchController();
        spriteTouchController.reAddChild(bitmapSprite);
        spriteTouchController.reAddChild(noButton);
        textureNode.reAddChild(spriteTouchController);
        textureNode.reAddChild(GameScene.loadTextureNode(122));
        this.owner.reAddChild(confirmPopupScene);
    }
}
