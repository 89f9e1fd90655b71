package hll.kxyfyh.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import app.scene.GameView;

/**
 * The game's link to its host: the running Activity and the exit prompt.
 * pay and showMoveGame are a plain stand-in for the billing and ad services, which are not part
 * of this program: pay always answers unpaid unless a test has set a paid answer, and
 * showMoveGame only logs the hand-over.
 */
public final class API {
    private static final API instance = new API();

    /** Set only by a test's own call; the game never sets it. */
    private static boolean paidForTest;

    public static API get() {
        return instance;
    }

    public Activity getActivity() {
        return GameView.getInstance().getActivity();
    }

    public Context getContext() {
        return getActivity();
    }

    /** Asks whether to leave: yes calls onConfirm, no or cancelling calls onCancel. */
    public static void Exit(final ExitListener listener) {
        // The activity is read on the caller's thread, while the dialog is built on the UI thread,
        // as Android requires for views.
        final Activity activity = get().getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each answer fires exactly one callback: yes gives onConfirm, and no or a cancel
                // gives onCancel.
                new AlertDialog.Builder(activity)
                        .setMessage("Exit the game?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onConfirm();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onCancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                listener.onCancel();
                            }
                        })
                        .show();
            }
        });
    }

    /** Billing stand-in: answers once, at once; unpaid unless a test asked for a paid answer. */
    public static void pay(int item, PayListener listener, boolean confirm) {
        // The listener is called synchronously, before pay returns. item and confirm are ignored,
        // and onCancel is never called.
        if (paidForTest) {
            listener.onOk();
        } else {
            listener.onFail();
        }
    }

    /** For tests only: makes the billing stand-in answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        // The flag is static and never reset, so a test that sets it true should set it back to
        // false.
        paidForTest = paid;
    }

    /** Ad stand-in: the "more games" page is an outside service; the hand-over is only logged. */
    public static void showMoveGame() {
        Log.i("API", "more games requested");
    }
}
