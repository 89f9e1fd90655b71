/*
 * Callbacks for key and touch phases; returning true stops dispatch to the listeners after this
 * one.
 */
package app.touch;

import android.view.MotionEvent;

public interface TouchListener {
	boolean onDown(MotionEvent e);

	boolean onKey(int keyCode);

	boolean onMove(MotionEvent e);

	boolean onUp(MotionEvent e);
}
