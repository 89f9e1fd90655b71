/*
 * Puts three texture nodes, each from a bitmap scaled by GameConfig's scale factors, into a
 * SceneSequence. On exit, it recycles those bitmaps. Cleanup asks BitmapCache again with the same
 * ids and scale that construction used.
 */
package game.scene;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.animation.TextureNode;
import app.geom.Sprite;
import app.node.SceneSequence;

/**
 * The three help pages, bitmap ids 0, 1 and 2, shown one after another.
 */
public class HelpPages
extends SceneSequence {
    public HelpPages() {
        super(HelpPages.createSprite((short)0), HelpPages.createSprite((short)1), HelpPages.createSprite((short)2));
    }

    private static TextureNode createSprite(short s) {
        return new TextureNode(HelpPages.loadTexture(s));
    }

    private static Sprite loadTexture(short s) {
        return BitmapCache.getScaledBitmap(s, GameConfig.scaleX, GameConfig.scaleY);
    }

    @Override
    public final void onExit() {
        super.onExit();
        // Recycling runs after super.onExit, so the pages have left the scene before their bitmaps
        // are freed.
        HelpPages.loadTexture((short)0).recycle();
        HelpPages.loadTexture((short)1).recycle();
        HelpPages.loadTexture((short)2).recycle();
    }
}
