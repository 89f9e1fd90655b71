/*
 * Receives the new gold total from GameData.setGold whenever it changes.
 */
package hll.kxyfyh.game;

public interface GoldListener {
    void onGoldChanged(int i);
}
