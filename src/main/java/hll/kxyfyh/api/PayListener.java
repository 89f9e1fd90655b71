package hll.kxyfyh.api;

/**
 * The answer of a payment request made through API.pay.
 */
public interface PayListener {
    void onOk();

    void onFail();

    /**
     * API.pay never calls this; only onOk or onFail come from it.
     */
    void onCancel();
}
