package game.scene;

import android.graphics.Canvas;

import app.sprite.BitmapSprite;

/**
 * Button sprite whose idle state draws nothing.
 */
final class StrikeButton extends BitmapSprite {
	
	final GameScene owner;
	
	StrikeButton(GameScene par1, app.geom.Sprite clicked, app.geom.Sprite notClicked)
	{
		super(clicked, notClicked, (byte) 0);
		
		owner = par1;
	}
	
	@Override
	protected final void drawIdle(Canvas canvas) {
		
	}
	
}
