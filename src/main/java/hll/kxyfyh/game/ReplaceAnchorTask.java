/*
 * Replaces the hook sprite on the base with a new node from HookScene.createAnchorNode at the same
 * scaled position (75, 93). disable runs this task 0.5 seconds after SetupHookTask.
 */
package hll.kxyfyh.game;

import app.core.GameConfig;

final class ReplaceAnchorTask implements Runnable {
    final HookScene scene;

    ReplaceAnchorTask(HookScene hookScene) {
        this.scene = hookScene;
    }

    @Override
    public final void run() {
        this.scene.hookBase.removeChild(this.scene.hookSprite, true);
        HookScene hookScene = this.scene;
        // Updating the scene's field lets later code reach the new node instead of the removed
        // one.
        hookScene.hookSprite = HookScene.createAnchorNode();
        this.scene.hookSprite.setPosition(GameConfig.scaleHorizontal(75.0f), GameConfig.scaleVertical(93.0f));
        this.scene.hookBase.reAddChild(this.scene.hookSprite);
    }
}
