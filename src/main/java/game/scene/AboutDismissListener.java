/*
 * Handles a click on the about dialog's button. Its onClick body is empty, so pressing the button
 * just closes the dialog.
 */
package game.scene;

import android.content.DialogInterface;

final class AboutDismissListener implements DialogInterface.OnClickListener {

   final AboutListener owner;

   AboutDismissListener(AboutListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
