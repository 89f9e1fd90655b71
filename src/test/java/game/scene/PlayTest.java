/*
 * Seeds the save data, taps Start on the menu and steps GameScene through GameHarness. The tests
 * check the HUD, weapon slots, enemies, hook, energy strike, repair, shop, pause and game-over
 * panel. Helpers take the enemies from the scene's bullets list and pick the living one with the
 * smallest x. They hold a touch on it while stepping and count the frames in which its life fell.
 * Private state such as the ship's weapon or the hook's target is read through
 * GameHarness.getField.
 */
package game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;

import app.animation.SceneNode;
import app.music.MusicManager;
import app.scene.GameHarness;
import app.sprite.SpriteTouchController;
import app.ui.widget.TextLayout;
import game.boss.GameEntity;
import hll.kxyfyh.api.API;
import hll.kxyfyh.game.Equipment;
import hll.kxyfyh.game.GameData;
import hll.kxyfyh.game.HookScene;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 11 to 20: the play screen, reached from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    // Screen positions of the play screen's controls (the scene's centre is (427, 240)).
    static final int SLOT_X = 44, GUN_Y = 130, LASER_Y = 210, MISSILE_Y = 290;

    /**
     * Both fields are filled by play, which each test calls first, and the helpers below read
     * them.
     */
    private GameHarness game;
    private GameScene scene;

    /**
     * Storing the help flag as shown makes Start lead straight to the game; gold and maxgold set
     * the stored gold values.
     */
    private void play(int gold, int maxGold) {
        game = GameHarness.start(() -> GameHarness.prefs("gamedata").edit().putBoolean("has_show_help", true)
                .putInt("gold", gold).putInt("maxgold", maxGold).commit()).toMenu();
        game.tap(MenuTest.BUTTON_X, MenuTest.START_Y);
        game.seconds(1);
        scene = (GameScene) game.scene();
    }

    private List<GameEntity> enemies() {
        List<GameEntity> list = new ArrayList<>();
        // The scene keeps its enemies in the bullets list, so each element is cast to GameEntity.
        for (Object e : scene.bullets) list.add((GameEntity) e);
        return list;
    }

    /** The living enemy nearest the base: the first one on any aim line. */
    private GameEntity nearest() {
        GameEntity best = null;
        for (GameEntity e : enemies()) {
            // Dead enemies are skipped; with none alive the result is null.
            if (!e.isDead() && (best == null || e.getPositionX() < best.getPositionX())) best = e;
        }
        return best;
    }

    /** Where the turret must aim to hit the enemy: its next step, in screen pixels. */
    private float[] aim(GameEntity e) {
        // Scene positions are offsets from the centre (427, 240), so an enemy at x 100 with speed
        // -2 is aimed at 427 + 100 - 2 = 525, one step ahead.
        return new float[] {427 + e.getPositionX() + e.getSpeedX(), 240 + e.getPositionY() + e.getDropSpeed()};
    }

    /** Holds a touch on the enemy for the given time, following it; returns the life drops seen. */
    private int holdOn(GameEntity e, float seconds) {
        float[] at = aim(e);
        game.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        int drops = 0;
        float life = e.getLife();
        // The loop assumes 50 steps per second, so half a second is 25 steps; the aim is renewed
        // before each step so the touch follows the enemy.
        for (int i = 0; i < seconds * 50; i++) {
            at = aim(e);
            game.touch(MotionEvent.ACTION_MOVE, at[0], at[1]);
            game.step(1);
            // This counts frames that show a drop, not hits, so several hits within one frame
            // count once.
            if (e.getLife() < life) drops++;
            life = e.getLife();
        }
        game.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        return drops;
    }

    private int weaponType() {
        return ((Equipment) GameHarness.getField(scene.ship, "weapon")).getType();
    }

    private boolean frozen() {
        GameEntity e = enemies().get(0);
        float x = e.getPositionX();
        game.step(10);
        // An unchanged position after ten steps means play is frozen; get(0) throws while there is
        // no enemy, so callers first wait for the wave.
        return x == e.getPositionX();
    }

    @Test
    public void playScreenOpensWithHudAndMusicAndTheSlotsPickTheWeapon() {
        play(0, 0);
        assertEquals(Color.rgb(70, 30, 30), game.pixel(3, 3));
        assertEquals(Color.rgb(30, 30, 70), game.pixel(205, 5));
        assertEquals(Color.rgb(90, 70, 20), game.pixel(650, 20));
        game.step(1);
        assertTrue(MusicManager.getInstance().getPlayer("bg" + scene.eventIndex).isPlaying());

        assertEquals(1, weaponType());
        game.tap(SLOT_X, LASER_Y);
        assertEquals(2, weaponType());
        game.tap(SLOT_X, MISSILE_Y);
        assertEquals(3, weaponType());
        // The selector's parent sits at the slot's height in scene terms: 290 - 240 = 50.
        assertEquals(scene.selector.getParent().getPositionY(), MISSILE_Y - 240, 1);
        game.tap(SLOT_X, GUN_Y);
        assertEquals(1, weaponType());
        assertEquals(scene.selector.getParent().getPositionY(), GUN_Y - 240, 1);
    }

    @Test
    public void eachWeaponFiresWhileHeldAndHurtsTheEnemyAimedAt() {
        play(0, 0);
        game.seconds(1.5f);
        GameEntity boss = nearest();
        int before = scene.getChildren().size();
        // Holding the gun on the enemy for 25 frames must show at least three drops.
        assertTrue(holdOn(boss, 0.5f) >= 3);
        boolean damageShown = false;
        for (Object child : scene.getChildren()) damageShown |= child instanceof TextLayout;
        assertTrue(damageShown);
        assertTrue(scene.getChildren().size() > before);
        // Aiming stays within -30..60 degrees, whatever the touch.
        game.touch(MotionEvent.ACTION_DOWN, 152, 470);
        game.touch(MotionEvent.ACTION_MOVE, 160, 470);
        // Dragging low on the left pushes the aim past its range, so the angle is held at the 60
        // degree end.
        assertEquals(60f, (float) GameHarness.getField(scene.ship, "aimAngle"), 0.01f);
        game.touch(MotionEvent.ACTION_UP, 160, 470);

        // The laser fires shot after shot, not only once.
        game.tap(SLOT_X, LASER_Y);
        GameEntity second = nearest();
        // 2.6 seconds is 130 frames; at least two drops prove repeated laser shots.
        assertTrue(holdOn(second, 2.6f) >= 2);

        // The missile flies, explodes on the ground by the enemy and keeps firing.
        game.tap(SLOT_X, MISSILE_Y);
        GameEntity third = nearest();
        float life = third.getLife();
        assertTrue(holdOn(third, 4f) >= 2);
        // Besides the count of drops, the total life must have fallen over the 200 frames.
        assertTrue(third.getLife() < life);
    }

    @Test
    public void enemiesWalkInAttackTheBaseAndPayGoldWhenKilled() {
        play(0, 0);
        game.seconds(2);
        List<GameEntity> wave = enemies();
        assertEquals(2, wave.size());
        float x = wave.get(0).getPositionX();
        game.seconds(1);
        assertTrue(wave.get(0).getPositionX() < x);
        game.seconds(16);
        // After 19 seconds in all, the base has lost hp.
        assertTrue(scene.hp.getValue() < scene.hp.getMax());

        GameEntity boss = nearest();
        int gold = GameData.getInstance().getGold();
        holdOn(boss, 3);
        assertTrue(boss.isDead());
        // The kill must pay at least the enemy's score in gold.
        assertTrue(GameData.getInstance().getGold() >= gold + boss.getScore());
        // A killed enemy fades out and leaves the scene.
        game.seconds(3);
        assertFalse(scene.getChildren().contains(boss));
    }

    @Test
    public void theHookLocksTheNearestEnemyInReachAndPullsIt() {
        play(0, 0);
        HookScene hook = scene.hook;
        game.seconds(3);
        assertNull(GameHarness.getField(hook, "target"));
        game.seconds(8);
        GameEntity target = (GameEntity) GameHarness.getField(hook, "target");
        // Eleven seconds in, the hook holds the living enemy with the smallest x.
        assertSame(nearest(), target);
        float life = target.getLife();
        game.seconds(1);
        assertTrue(target.getLife() < life);
        assertTrue(hook.getChildren().size() > 0);

        // A long frame in which the pull finishes the target ends the pull and starts a new search.
        target.update(0.01f - target.getLife());
        game.frame(500);
        assertTrue(target.isDead());
        // The lock is released as soon as the target is dead.
        assertNull(GameHarness.getField(hook, "target"));
    }

    @Test
    public void energyFillsAndTheFullStrikeHurtsEveryEnemy() {
        play(0, 0);
        float energy = scene.energy.getValue();
        game.seconds(2);
        assertTrue(scene.energy.getValue() > energy);
        // The fifth child of the scene's menu is the strike button, saved before the energy fills.
        SceneNode strike = (SceneNode) scene.menu.getChildren().get(4);
        game.seconds(9);
        assertEquals(scene.energy.getMax(), scene.energy.getValue(), 0);
        List<GameEntity> wave = enemies();
        float[] lives = new float[wave.size()];
        for (int i = 0; i < lives.length; i++) lives[i] = wave.get(i).getLife();
        game.tap(strike);
        assertEquals(0, scene.energy.getValue(), 0.1f);
        game.seconds(3.5f);
        // Each enemy present at the strike must have lost more than 5 life within 3.5 seconds.
        for (int i = 0; i < lives.length; i++) assertTrue(wave.get(i).getLife() < lives[i] - 5);
    }

    @Test
    public void repairMovesGoldIntoHpUpToTheMaximum() {
        play(100, 100);
        scene.hp.add(-30);
        // (40, 39) is the repair button. With 30 hp missing and 100 gold, hp returns to max and
        // gold falls to 70, one gold per hp.
        game.tap(40, 39);
        assertEquals(scene.hp.getMax(), scene.hp.getValue(), 0);
        assertEquals(70, GameData.getInstance().getGold());
        scene.hp.add(-90);
        game.tap(40, 39);
        // With 90 hp missing but only 70 gold, 70 hp come back, leaving hp at max - 20 and gold at
        // 0.
        assertEquals(scene.hp.getMax() - 20, scene.hp.getValue(), 0);
        assertEquals(0, GameData.getInstance().getGold());
    }

    @Test
    public void goldShowsOnTheLabelAndPassingATargetUnlocksAnAchievement() {
        play(90, 90);
        assertEquals("90", GameHarness.getField(scene.goldLabel, "text").toString());
        game.seconds(2);
        GameEntity boss = nearest();
        holdOn(boss, 3);
        assertTrue(boss.isDead());
        int gold = GameData.getInstance().getGold();
        // The kill must lift gold from 90 to at least 125, the label must show the new value, and
        // achievement 0 must be unlocked.
        assertTrue(gold >= 125);
        assertEquals(String.valueOf(gold), GameHarness.getField(scene.goldLabel, "text").toString());
        assertTrue(GameData.getInstance().getAchievements()[0].isUnlocked());
        boolean popup = false;
        for (Object child : scene.getChildren()) popup |= ((SceneNode) child).getZIndex() == 10000;
        assertTrue(popup);
    }

    @Test
    public void theShopFreezesPlayEachItemAnswersUnpaidAndAPaidAnswerGivesTheItem() {
        play(0, 0);
        game.seconds(2);
        for (int item = 0; item < 3; item++) {
            // (507, 40) opens the shop, a list dialog with three items.
            game.tap(507, 40);
            assertTrue(frozen());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(3, dialog.getListView().getAdapter().getCount());
            // Without payment, choosing any item lets play resume.
            shadowOf(dialog).clickOnItem(item);
            assertFalse(frozen());
        }
        game.tap(507, 40);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertFalse(frozen());

        // From here on the API gives its paid answer, so items 2 and 1 restore hp and set gold to
        // 2000.
        API.setPaidForTest(true);
        scene.hp.add(-50);
        game.tap(507, 40);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(scene.hp.getMax(), scene.hp.getValue(), 0);
        game.tap(507, 40);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(2000, GameData.getInstance().getGold());
        assertFalse(frozen());
    }

    private SceneNode overlayButton(int index) {
        // The pause overlay is the scene child with tag 94675; its buttons are the children of its
        // SpriteTouchController, picked by index.
        InfoScene overlay = (InfoScene) scene.getChildByTag(94675);
        return (SceneNode) GameHarness.find(overlay, SpriteTouchController.class).getChildren().get(index);
    }

    @Test
    public void pauseByButtonBackKeyOrLeavingAndTheOverlayResumesOrQuits() {
        play(0, 0);
        game.seconds(2);
        game.tap(47, 430);
        assertNotNull(scene.getChildByTag(94675));
        assertTrue(frozen());
        game.tap(overlayButton(0));
        game.step(1);
        assertNull(scene.getChildByTag(94675));
        assertFalse(frozen());

        assertTrue(game.back());
        assertTrue(frozen());
        // The first back press pauses play and the second resumes it.
        assertTrue(game.back());
        game.step(1);
        assertFalse(frozen());

        game.controller.pause();
        assertNotNull(scene.getChildByTag(94675));
        // Pausing the controller shows the overlay, and resuming the controller leaves play
        // frozen.
        game.controller.resume();
        assertTrue(frozen());

        // Button 2 asks for confirmation with a YesButton before leaving for the menu.
        game.tap(overlayButton(2));
        YesButton yes = GameHarness.find(scene, YesButton.class);
        assertNotNull(yes);
        game.tap(yes);
        game.step(2);
        assertTrue(game.scene() instanceof MenuScene);
    }

    @Test
    public void hpAtZeroEndsTheRoundAndTheScorePanelOffersAnotherRound() {
        play(0, 0);
        game.seconds(1);
        scene.hp.add(-scene.hp.getMax());
        assertTrue(scene.finished);
        GameOverOverlay panel = GameHarness.find(scene, GameOverOverlay.class);
        assertFalse(panel.isVisible());
        game.seconds(3);
        // The score panel stays hidden at first and shows within three seconds.
        assertTrue(panel.isVisible());
        SpriteTouchController buttons = GameHarness.find(panel, SpriteTouchController.class);
        // Its first button starts another round in a new GameScene with full hp.
        game.tap((SceneNode) buttons.getChildren().get(0));
        game.seconds(1.5f);
        GameScene next = (GameScene) game.scene();
        assertFalse(next == scene);
        assertFalse(next.finished);
        assertEquals(next.hp.getMax(), next.hp.getValue(), 0);
    }
}
