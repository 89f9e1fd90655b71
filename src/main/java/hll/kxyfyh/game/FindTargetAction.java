/*
 * Runs as the hook's search step. On each update with no locked target, it scans the shared entity
 * list and locks the closest candidate. It then starts a 0.2 second rope swing whose end hands
 * control to HookScene.startPull through ReelInTask. HookScene starts this action in resetHook and
 * stops it by its type.
 */
package hll.kxyfyh.game;

import app.action.Action;
import app.action.ActionRunner;
import app.action.instant.RunAction;
import app.animation.SceneNode;
import app.animation.TextureNode;
import app.sound.SoundManager;
import app.action.tween.RotateTo;
import app.action.tween.Sequence;
import game.boss.GameEntity;

import java.util.Enumeration;

/**
 * Never-finishing action that, while nothing is locked and the hook is not disabled, picks the
 * nearest active entity within MAX_REACH and swings the rope to it.
 */
final class FindTargetAction extends Action {
    final HookScene scene;

    FindTargetAction(HookScene hookScene) {
        this.scene = hookScene;
    }

    /**
     * Type 1 is what HookScene.resetHook and startPull pass to stopActionsByType, which is how
     * this action is removed.
     */
    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final void update(float dt) {
        // Searching pauses while a target is locked or the hook is disabled; resetHook clearing
        // target resumes it.
        if (this.scene.target == null && !this.scene.isDisabled()) {
            // Starting at MAX_REACH means only entities strictly closer than it can win.
            float bestDist = HookScene.MAX_REACH;
            float bestAngle = 0.0f;
            GameEntity bestEnt = null;
            // Locks the Vector itself, the same monitor its own methods use, so other threads
            // cannot change the list through those methods mid-scan.
            synchronized (this.scene.entities) {
                Enumeration elements = this.scene.entities.elements();
                while (true) {
                    if (!elements.hasMoreElements()) {
                        break;
                    }
                    GameEntity e = (GameEntity) elements.nextElement();
                    // Entities whose isDead returns true are skipped as candidates.
                    if (!e.isDead()) {
                        // Aim angle in degrees from hookTip to the entity, minus angleOffset.
                        // Example: dx 100 and dy 100 give 45 degrees, and with angleOffset 20 the
                        // rope rotation is 25.
                        float a = ((float) Math.toDegrees(Math.atan2((double) (e.getPositionY() - this.scene.hookTip.y), (double) (e.getPositionX() - this.scene.hookTip.x)))) - this.scene.angleOffset;
                        float dist = (float) Math.hypot((double) (e.getPositionX() - this.scene.hookTip.x), (double) (e.getPositionY() - this.scene.hookTip.y));
                        // The strict comparison keeps the first of equally distant entities.
                        if (dist < bestDist) {
                            bestAngle = a;
                            bestDist = dist;
                            bestEnt = e;
                        }
                    }
                }
            }
            if (bestEnt != null) {
                this.scene.target = bestEnt;
                TextureNode model = this.scene.ropeNode;
                // Removes the rope node from ActionRunner before the new swing, so an earlier rope
                // rotation does not keep running alongside it.
                ActionRunner.getInstance().remove(model);
                // Same sound id that PlayMissSoundTask plays.
                SoundManager.getInstance().play((short) 396);
                // Swings the rope to the aim over 0.2 seconds, then ReelInTask calls
                // HookScene.startPull.
                this.scene.ropeNode.runAction(Sequence.of(RotateTo.of(0.2f, bestAngle), new RunAction(new ReelInTask(this))));
            }
        }
    }

    @Override
    public final void start(SceneNode target) {
        super.start(target);
    }

    /**
     * Never finishes on its own; only stopActionsByType(1) ends it.
     */
    @Override
    public final boolean isDone() {
        return false;
    }
}
