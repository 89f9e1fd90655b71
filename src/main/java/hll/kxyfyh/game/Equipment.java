/*
 * Holds one upgradable equipment slot, a type byte plus a level starting at 0, whose upgrade price
 * grows by a factor of 1.5 per level.
 */
package hll.kxyfyh.game;

public final class Equipment {
    byte type;
    int level;

    public Equipment(byte type2) {
        this.type = type2;
        this.level = 0;
    }

    public final byte getType() {
        return this.type;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void levelUp() {
        this.level++;
    }

    /**
     * Example: level 0 costs 1000, level 1 costs 1500, level 2 costs 2250, level 3 costs 3375, and
     * level 4 costs 5062 after truncation; at level 7 or more it returns Integer.MAX_VALUE
     * instead.
     */
    public final int getUpgradeCost() {
        if (this.level >= 7) {
            return Integer.MAX_VALUE;
        }
        int cost = 1000;
        for (int i = 0; i < this.level; i++) {
            cost = (int) (((float) cost) * 1.5f);
        }
        return cost;
    }
}
