/*
 * Keeps the player's persistent progress in one lazily created instance: gold, total gold earned,
 * five equipment levels, a list of achievements and whether help was shown. The constructor loads
 * everything from the "gamedata" SharedPreferences, so GameConfig.appContext must be set before
 * the first getInstance. Gold changes go through setGold, which notifies GoldListeners, and
 * positive gains also feed achievement progress through maxGold. save writes these values back,
 * while markHelpShown writes the help flag on its own.
 */
package hll.kxyfyh.game;

import android.content.Context;
import android.graphics.Color;
import android.content.SharedPreferences;
import app.scene.GameView;
import app.core.GameConfig;
import app.animation.ScreenAnimation;
import app.transition.SceneTransition;
import game.scene.Achievement;
import game.scene.HelpPages;

import java.util.Enumeration;
import java.util.Vector;

public final class GameData {
    private static GameData instance;
    /**
     * Fixed at construction, in the order of the list built in the constructor.
     */
    private final Achievement[] achievements;
    /**
     * Index i holds equipment type i + 1; getMaxHp reads index 3 and HookScene reads index 0.
     */
    public Equipment[] equipment;
    private Vector goldListeners;
    private int gold;
    /**
     * Sum of every positive amount passed to addGold and never lowered by spending, so
     * achievements track gold earned rather than gold held.
     */
    private int maxGold;
    private boolean helpShown;

    private GameData() {
        this.equipment = new Equipment[5];
        // Types 1 to 5 also name the saved keys "equ_1" to "equ_5".
        this.equipment[0] = new Equipment((byte) 1);
        this.equipment[1] = new Equipment((byte) 2);
        this.equipment[2] = new Equipment((byte) 3);
        this.equipment[3] = new Equipment((byte) 4);
        this.equipment[4] = new Equipment((byte) 5);
        Vector vector = new Vector();
        // Calling vector.size() before each add passes the list position, 0 to 8, as the first
        // argument.
        vector.add(new Achievement(vector.size(), 100, 74, (byte) 0));
        vector.add(new Achievement(vector.size(), 500, 65, (byte) 0));
        vector.add(new Achievement(vector.size(), 1000, 67, (byte) 0));
        vector.add(new Achievement(vector.size(), 5000, 81, (byte) 0));
        vector.add(new Achievement(vector.size(), 10000, 76, (byte) 0));
        vector.add(new Achievement(vector.size(), 50000, 73, (byte) 0));
        vector.add(new Achievement(vector.size(), 100000, 75, (byte) 0));
        vector.add(new Achievement(vector.size(), 500000, 64, (byte) 0));
        vector.add(new Achievement(vector.size(), 1000000, 77, (byte) 0));
        // Converted once to a fixed array; the Vector is not kept.
        this.achievements = (Achievement[]) vector.toArray(new Achievement[0]);
        this.gold = 0;
        this.maxGold = 0;
        this.helpShown = false;
        // Overwrites the zero defaults above with stored values; keys absent on the first run fall
        // back to 0 and false.
        load();
    }

    public static GameData getInstance() {
        if (instance == null) {
            instance = new GameData();
        }
        return instance;
    }

    private void load() {
        SharedPreferences sp = GameConfig.appContext.getSharedPreferences("gamedata", Context.MODE_PRIVATE);
        this.gold = sp.getInt("gold", 0);
        this.maxGold = sp.getInt("maxgold", 0);
        this.helpShown = sp.getBoolean("has_show_help", false);
        for (Equipment eq : this.equipment) {
            // Reads the level straight into the package-private field, bypassing levelUp.
            eq.level = sp.getInt("equ_" + ((int) eq.type), 0);
        }
        for (Achievement a : this.achievements) {
            a.loadProgress(sp);
        }
    }

    /**
     * Listeners hear only real changes; setting the same amount is silent.
     */
    public final void setGold(int gold2) {
        if (this.gold != gold2) {
            this.gold = gold2;
            if (this.goldListeners != null) {
                Enumeration enu = this.goldListeners.elements();
                while (enu.hasMoreElements()) {
                    ((GoldListener) enu.nextElement()).onGoldChanged(gold2);
                }
            }
        }
    }

    /**
     * Creates the list lazily and ignores duplicates.
     */
    public final void addGoldListener(GoldListener listener) {
        if (this.goldListeners == null) {
            this.goldListeners = new Vector();
        }
        if (!this.goldListeners.contains(listener)) {
            this.goldListeners.add(listener);
        }
    }

    /**
     * Does not write has_show_help; markHelpShown stores that flag by itself.
     */
    public final void save() {
        SharedPreferences.Editor editor = GameConfig.appContext.getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit();
        editor.putInt("gold", this.gold);
        editor.putInt("maxgold", this.maxGold);
        for (Equipment eq : this.equipment) {
            editor.putInt("equ_" + ((int) eq.type), eq.level);
        }
        for (Achievement a : this.achievements) {
            a.saveProgress(editor);
        }
        // commit writes synchronously and returns only after the write.
        editor.commit();
    }

    /**
     * Negative amounts only lower gold. Example: with maxGold 480, addGold(30) makes it 510, so
     * each locked achievement whose target is at most 510 gets addProgress(510).
     */
    public final void addGold(int amount) {
        setGold(this.gold + amount);
        if (amount > 0) {
            this.maxGold += amount;
            for (Achievement a : this.achievements) {
                if (!a.isUnlocked() && this.maxGold >= a.getTarget()) {
                    a.addProgress(this.maxGold);
                }
            }
        }
    }

    /**
     * Drops every gold listener but keeps the list object for later additions.
     */
    public final void clearListeners() {
        if (this.goldListeners != null) {
            this.goldListeners.clear();
        }
    }

    public final int getGold() {
        return this.gold;
    }

    public final Achievement[] getAchievements() {
        return this.achievements;
    }

    public final boolean hasShownHelp() {
        return this.helpShown;
    }

    public final void markHelpShown() {
        this.helpShown = true;
        SharedPreferences.Editor editor = GameConfig.appContext.getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit();
        editor.putBoolean("has_show_help", true);
        editor.commit();
    }

    /**
     * Sets helpShown in memory only; save does not store it, while markHelpShown does. Then it
     * pushes a screen holding HelpPages through a 1 second SceneTransition over black.
     */
    public final void showHelp() {
        this.helpShown = true;
        ScreenAnimation anim = ScreenAnimation.create();
        anim.reAddChild(new HelpPages());
        GameView.getInstance().pushScreen(SceneTransition.create(1.0f, anim, Color.BLACK));
    }

    /**
     * Grows with the level at equipment index 3 as 2000 * (1 + 2^level) * 0.05, where 0.05 is a
     * float constant widened to double. Example: level 0 gives 200, level 1 gives 300, and level 2
     * gives 500.
     */
    public static float getMaxHp() {
        return (float) ((2000.0d * (1.0d + Math.pow(2.0d, (double) getInstance().equipment[3].level))) * 0.05000000074505806d);
    }
}
