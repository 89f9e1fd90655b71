/*
 * When a dialog is cancelled, re-enables the game controls through the ShopOpener's game
 * reference.
 */
package game.scene;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	final ShopOpener owner;

	CancelListener(ShopOpener paramInstance)
	{
		this.owner = paramInstance;
	}
	
	@Override
	public final void onCancel(DialogInterface paramDialogInterface)
	{
		owner.game.enableControls();
	}
}
