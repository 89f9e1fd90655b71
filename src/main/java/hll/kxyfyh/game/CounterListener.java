/*
 * Receives a Counter's value and max after add or setMax.
 */
package hll.kxyfyh.game;

public interface CounterListener {
    void onChanged(float f, float f2);
}
