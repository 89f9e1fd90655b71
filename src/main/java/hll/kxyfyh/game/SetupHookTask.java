/*
 * Plays the hook animation once at the hook sprite's place and then removes it. disable runs this
 * task right after resetting the hook.
 */
package hll.kxyfyh.game;

import app.action.instant.RemoveSelf;
import app.animation.AnimationPlayer;
import app.animation.IntervalAction;
import app.action.tween.Sequence;

final class SetupHookTask implements Runnable {
    final HookScene scene;

    SetupHookTask(HookScene hookScene) {
        this.scene = hookScene;
    }

    @Override
    public final void run() {
        AnimationPlayer model = new AnimationPlayer(HookScene.hookAnimation);
        model.setPosition(this.scene.hookSprite.getPositionX(), this.scene.hookSprite.getPositionY());
        // The sprite position is local to hookBase, so adding the base position gives coordinates
        // in this scene.
        model.translate(this.scene.hookBase.getPositionX(), this.scene.hookBase.getPositionY());
        // RemoveSelf takes the player off the scene after IntervalAction(4, 3) ends.
        model.runAction(Sequence.of(new IntervalAction(4, 3), RemoveSelf.create()));
        this.scene.addChild(model, 100.0f);
    }
}
