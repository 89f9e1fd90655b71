/*
 * Two-image button whose idle drawing is overridden to draw nothing, while the rest of
 * BitmapSprite's drawing is left as it is.
 */
package game.scene;

import android.graphics.Canvas;

import app.sprite.BitmapSprite;

final class StrikeButton extends BitmapSprite {
	
	final GameScene owner;
	
	StrikeButton(GameScene owner, app.geom.Sprite normalImage, app.geom.Sprite pressedImage)
	{
		super(normalImage, pressedImage, (byte) 0);
		
		this.owner = owner;
	}
	
	@Override
	protected final void drawIdle(Canvas canvas) {
		
	}
	
}
