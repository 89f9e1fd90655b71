/*
 * Runs one step of the pull on a locked target. It re-aims the rope at the target's current
 * position, calls the target's update with the negated pull speed, and drops a short effect
 * animation near the target. Once the target reports isDead, it resets the hook. startPull repeats
 * this action every 0.1 seconds, and all of its work happens in start.
 */
package hll.kxyfyh.game;

import app.action.Action;
import app.action.Speed;
import app.action.instant.RemoveSelf;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.animation.SceneNode;
import app.action.tween.Sequence;

final class HookRotateAction extends Action {
    final HookScene scene;

    HookRotateAction(HookScene hookScene) {
        this.scene = hookScene;
    }

    @Override
    public final void start(SceneNode target) {
        super.start(target);
        // Same aim formula as FindTargetAction, but set directly rather than tweened, so the rope
        // follows a moving target at each step.
        float rotateAngle = ((float) Math.toDegrees(Math.atan2((double) (this.scene.target.getPositionY() - this.scene.hookTip.y), (double) (this.scene.target.getPositionX() - this.scene.hookTip.x)))) - this.scene.angleOffset;
        this.scene.ropeNode.setRotation(rotateAngle);
        // Passes -pullSpeed, which HookScene.onEnter derives from the equipment level.
        this.scene.target.update(-HookScene.pullSpeed);
        // Places the effect one step ahead of the target, using its x speed and drop speed.
        float pullX = this.scene.target.getPositionX() + this.scene.target.getSpeedX();
        float pullY = this.scene.target.getPositionY() + this.scene.target.getDropSpeed();
        AnimationPlayer effect = new AnimationPlayer(Ship.SHIP_SHAPE);
        // Plays at triple speed and then removes itself, so finished effects are not left in the
        // scene.
        effect.runAction(Sequence.of(Speed.of(new IntervalAction(11, 0), 3.0f), RemoveSelf.create()));
        // A random offset of up to 10 units each way keeps repeated effects from stacking on one
        // spot.
        effect.setPosition(pullX + ((float) ((Math.random() * 20.0d) - 10.0d)), pullY + ((float) ((Math.random() * 20.0d) - 10.0d)));
        // Added to the scene's parent rather than the rope, so the effect stays where it was
        // placed when the rope turns.
        this.scene.getParent().addChild(effect, 149.0f);
        // resetHook stops the repeating pull (type 2) that runs this action and starts a new
        // search.
        if (this.scene.target.isDead()) {
            this.scene.resetHook();
        }
    }
}
