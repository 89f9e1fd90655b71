/*
 * Button sprite whose pressed look draws the idle image and then the pressed one, both shifted 2
 * pixels right and down.
 */
package app.sprite;

import android.graphics.Canvas;


public final class OffsetBitmapSprite extends BitmapSprite
{
    public OffsetBitmapSprite(final app.geom.Sprite sprite, final app.geom.Sprite sprite2) {
        super(sprite, sprite2, (byte)0);
    }
    
    @Override
    protected final void drawPressed(final Canvas canvas) {
        canvas.save();
        canvas.translate(2.0f, 2.0f);
        super.drawIdle(canvas);
        super.drawPressed(canvas);
        canvas.restore();
    }
}
