package game.scene;

import android.graphics.Canvas;

import app.sprite.BitmapSprite;
import hll.kxyfyh.game.GameData;

/**
 * Button that draws nothing; clicking it moves gold into the hp counter.
 */
final class RepairButton extends BitmapSprite {
	
	final GameScene owner;
	
	RepairButton(GameScene owner0, app.geom.Sprite clicked, app.geom.Sprite notClicked)
	{
		super(clicked, notClicked, (byte) 0);
		owner = owner0;
	}
	
	@Override
	public final void notifyClicked()
	{
		super.notifyClicked();
		
		int gold = GameData.getInstance().getGold();
		// Moves the smaller of the missing hp and the gold held, e.g. 40 missing with 25 gold
		// moves 25.
		int amount = Math.min((int)(owner.hp.getMax() - owner.hp.getValue()), gold);
		GameData.getInstance().addGold(-amount);
		owner.hp.add(amount);
	}
	
	@Override
	protected final void draw(Canvas paramCanvas)
	{
		
	}
	
}
