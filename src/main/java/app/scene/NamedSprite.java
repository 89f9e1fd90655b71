/*
 * Sprite for an image loaded by file name through GameConfig.openData, at scale 1 and without a
 * crop. The constructor reads the image bounds, which opens the file once before any decode.
 */
package app.scene;

import app.core.GameConfig;

import java.io.IOException;
import java.io.InputStream;

final class NamedSprite extends BaseSprite {
    private String name;

    NamedSprite(String name) {
        super();
        this.name = name;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.sourceRect = null;
        this.loadBounds();
    }

    final InputStream openStream() throws IOException {
        return GameConfig.openData(name);
    }
}
