package game.scene;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.animation.TextureNode;
import app.geom.Sprite;
import app.node.SceneSequence;

/**
 * Three-frame sequence built from bitmap ids 0, 1 and 2.
 */
public class TripleButtonScene
extends SceneSequence {
    public TripleButtonScene() {
        super(TripleButtonScene.createSprite((short)0), TripleButtonScene.createSprite((short)1), TripleButtonScene.createSprite((short)2));
    }

    private static TextureNode createSprite(short s) {
        return new TextureNode(TripleButtonScene.loadTexture(s));
    }

    private static Sprite loadTexture(short s) {
        return BitmapCache.getScaledBitmap(s, GameConfig.scaleX, GameConfig.scaleY);
    }

    @Override
    public final void onExit() {
        super.onExit();
        // The cache is fetched again here only to recycle it, so all three bitmaps are freed when
        // this scene exits.
        TripleButtonScene.loadTexture((short)0).recycle();
        TripleButtonScene.loadTexture((short)1).recycle();
        TripleButtonScene.loadTexture((short)2).recycle();
    }
}
