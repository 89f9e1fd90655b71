/*
 * Tracks a float value capped by a max. It tells each registered CounterListener the new value and
 * max whenever add changes the value or setMax runs. init resets both fields and drops all
 * listeners, so listeners must be added after init.
 */
package hll.kxyfyh.game;

import java.util.Enumeration;
import java.util.Vector;

public final class Counter {
    private Vector listeners = new Vector();
    private float max;
    private float value;

    public final float getValue() {
        return this.value;
    }

    /**
     * Starts full, with value equal to max, and clears listeners.
     */
    public final void init(float v) {
        this.value = v;
        this.max = v;
        this.listeners.clear();
    }

    /**
     * Adding the same listener twice keeps one entry.
     */
    public final void addListener(CounterListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final float getMax() {
        return this.max;
    }

    /**
     * Notifies listeners but leaves value untouched, so a value above the new max stays until the
     * next add.
     */
    public final void setMax(float newMax) {
        this.max = newMax;
        Enumeration enu = this.listeners.elements();
        while (enu.hasMoreElements()) {
            ((CounterListener) enu.nextElement()).onChanged(this.value, newMax);
        }
    }

    /**
     * A zero delta does nothing, not even a notification. Example: max 100, value 90, add(20)
     * gives 110, which is clamped to 100, and listeners get (100, 100). Negative deltas are not
     * bounded below.
     */
    public final void add(float delta) {
        if (delta != 0.0f) {
            this.value += delta;
            if (this.max < this.value) {
                this.value = this.max;
            }
            Enumeration enu = this.listeners.elements();
            while (enu.hasMoreElements()) {
                ((CounterListener) enu.nextElement()).onChanged(this.value, this.max);
            }
        }
    }

    /**
     * Sets value without clamping it to max and without notifying listeners.
     */
    public final void setValue(float val) {
        this.value = val;
    }
}
