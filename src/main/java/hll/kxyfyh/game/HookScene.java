/*
 * Builds the hook's node tree (base, sprite, rotating rope, and an animated hook head on the rope)
 * and drives it as a loop of states tagged by action type. resetHook starts a FindTargetAction of
 * type 1. Once that action locks a target, startPull replaces it with a repeating HookRotateAction
 * cycle of type 2. When the target reports isDead, HookRotateAction calls resetHook to swing back
 * and search again. disable stops new searches and swaps the hook sprite.
 */
package hll.kxyfyh.game;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.action.ActionRunner;
import app.action.Ease;
import app.action.Repeat;
import app.action.Speed;
import app.action.instant.RunAction;
import app.geom.FloatPoint;
import app.animation.AnimationData;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.action.tween.Delay;
import app.action.tween.Parallel;
import app.action.tween.RotateTo;
import app.action.tween.Sequence;
import game.boss.GameEntity;

import java.util.Vector;

/**
 * Hook that swings its rope toward the nearest reachable entity and reels it in until that entity
 * reports isDead true.
 */
public final class HookScene extends SceneNode {
    /**
     * Loaded and built once for the class in the static block; SetupHookTask also plays it.
     */
    public static AnimationData hookAnimation;
    /**
     * Largest distance from hookTip at which FindTargetAction will lock an entity.
     */
    static final float MAX_REACH = GameConfig.scaleHorizontal(560.0f);
    /**
     * Shared across instances; it starts at 3 and onEnter replaces it with an equipment-based
     * value.
     */
    static float pullSpeed = 3.0f;
    /**
     * Shared with the caller that created the scene; FindTargetAction locks on this Vector while
     * scanning.
     */
    Vector entities;
    boolean disabled;
    /**
     * Pivot point from which aims are measured; only setPosition keeps it current.
     */
    FloatPoint hookTip = new FloatPoint();
    TextureNode hookBase;
    TextureNode hookSprite;
    TextureNode ropeNode;
    AnimationPlayer hookPlayer;
    /**
     * Non-null while a target is locked; FindTargetAction searches only when it is null.
     */
    GameEntity target;
    /**
     * Degrees subtracted from every aim angle; set to 20 in the constructor.
     */
    float angleOffset;

    private static TextureNode createNode(short index) {
        return new TextureNode(BitmapCache.getScaledBitmap(index, GameConfig.scaleX, GameConfig.scaleY));
    }

    static {
        // Runs once when the class loads, before any instance builds its hookPlayer from it.
        AnimationData loadAnimation = AnimationData.load((short) 385, GameConfig.tryOpenIndexed(385));
        hookAnimation = loadAnimation;
        loadAnimation.buildAll(GameConfig.scaleX, GameConfig.scaleY);
    }

    public HookScene(Vector entities2) {
        this.entities = entities2;
        TextureNode createNode = createNode((short) 131);
        this.hookBase = createNode;
        createNode.setAnchor(0.0f, 0.0f);
        reAddChild(this.hookBase);
        TextureNode createNode2 = createNode((short) 132);
        this.hookSprite = createNode2;
        createNode2.setPosition(GameConfig.scaleHorizontal(75.0f), GameConfig.scaleVertical(93.0f));
        this.hookBase.reAddChild(this.hookSprite);
        TextureNode createNode3 = createNode((short) 134);
        this.ropeNode = createNode3;
        // The anchor 0.15, 0.4 is the rotation pivot inside the rope image.
        createNode3.setAnchor(0.15f, 0.4f);
        this.ropeNode.setPosition(GameConfig.scaleHorizontal(75.0f), GameConfig.scaleVertical(103.0f));
        // Drawn behind the base at z -1.
        this.hookBase.addChild(this.ropeNode, -1.0f);
        this.hookPlayer = new AnimationPlayer(hookAnimation);
        this.hookPlayer.setPosition(GameConfig.scaleHorizontal(157.0f), GameConfig.scaleVertical(36.0f));
        // A child of the rope, so the hook head turns with every rope rotation.
        this.ropeNode.addChild(this.hookPlayer, -1.0f);
        this.angleOffset = 20.0f;
        // Starts the first target search.
        resetHook();
    }

    // Reels in the locked target while it is still active, otherwise resets the hook.
    static void startPull(HookScene scene) {
        if (scene.target != null && !scene.target.isDead()) {
            // Stops the finder and any previous pull before starting a new one.
            scene.stopActionsByType(1);
            scene.stopActionsByType(2);
            // After 0.2 seconds, runs two loops in parallel, a HookRotateAction every 0.1 seconds
            // and a hit sound every 0.25 seconds, both forever, so only stopping type 2 ends the
            // cycle.
            Ease pullCycle = Ease.of(Sequence.of(Delay.of(0.2f), Parallel.of(Repeat.forever(Sequence.of(new HookRotateAction(scene), Delay.of(0.1f))), Repeat.forever(Sequence.of(new RunAction(new PlayHitSoundTask(scene)), Delay.of(0.25f))))), 0.01f);
            scene.hookPlayer.runAction(Sequence.of(Delay.of(0.2f), Speed.of(new IntervalAction(1, -1), 1.5f)));
            // Tagged as type 2 so resetHook's stopActionsByType(2) can stop it.
            scene.runAction(pullCycle, 2);
        } else {
            // A target that is gone or already dead when the swing ends sends the hook back to
            // searching.
            scene.resetHook();
        }
    }

    static TextureNode createAnchorNode() {
        return createNode((short) 133);
    }

    /**
     * hookTip is this position plus ropeNode's local position, and moving the rope or base later
     * does not update it. Example: with the scene at (100, 400) and the rope at (75, 103), hookTip
     * is (175, 503).
     */
    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.hookTip.set(x + this.ropeNode.getPositionX(), y + this.ropeNode.getPositionY());
    }

    public final boolean isDisabled() {
        return this.disabled;
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Example: equipment level 0 gives (1 + 1 * 0.05) * 2 = 2.1, and level 3 gives (1 + 8 *
        // 0.05) * 2 = 2.8; the power is multiplied by 0.05 before 1 is added.
        pullSpeed = (float) ((1.0d + Math.pow(2.0d, (double) GameData.getInstance().equipment[0].level) * 0.05000000074505806d) * 2.0d);
    }

    /**
     * Sets disabled before resetting, so FindTargetAction stops looking for new targets from then
     * on.
     */
    public final void disable() {
        // resetHook still queues a new FindTargetAction, but it does nothing while disabled is
        // set.
        this.disabled = true;
        if (this.disabled) {
            resetHook();
            // Plays the hook animation at the sprite through SetupHookTask, then after 0.5 seconds
            // ReplaceAnchorTask swaps the sprite.
            runAction(Sequence.of(new RunAction(new SetupHookTask(this)), Delay.of(0.5f), new RunAction(new ReplaceAnchorTask(this))));
        }
    }

    public final void resetHook() {
        stopActionsByType(1);
        stopActionsByType(2);
        // Clears the hook head's actions, including the pull animation started by startPull,
        // before running IntervalAction(0, 0) on it.
        ActionRunner.getInstance().remove(this.hookPlayer);
        this.hookPlayer.runAction(new IntervalAction(0, 0));
        // Swings back over 0.4 seconds with the miss sound only when the rope is turned; at
        // rotation 0 it stays silent.
        if (this.ropeNode.getRotation() != 0.0f) {
            this.ropeNode.runAction(Parallel.of(RotateTo.of(0.4f, 0.0f), new RunAction(new PlayMissSoundTask(this))));
        }
        FindTargetAction search = new FindTargetAction(this);
        // target is cleared after the old actions are stopped, so the new search sees no lock on
        // its first update.
        this.target = null;
        runAction(search);
    }
}
