package hll.kxyfyh.api;

/**
 * The answer of the exit prompt shown by API.Exit.
 */
public interface ExitListener {
    void onConfirm();

    /**
     * Called for the No button and also when the dialog is cancelled.
     */
    void onCancel();
}
