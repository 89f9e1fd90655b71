/*
 * Modal layer for the confirm popup. Down, move and up events are consumed, so touches stop here.
 * While attached, it disables the given controller and re-enables it in onExit. Back queues a
 * RemoveSelf action, and input is restored whenever the node leaves through onExit.
 */
package game.scene;

import android.view.MotionEvent;

import app.action.instant.RemoveSelf;
import app.node.SensorNode;
import app.sprite.SpriteTouchController;

final class ConfirmPopupScene
extends SensorNode {
    final ConfirmPopupListener owner;
    private final SpriteTouchController container;

    ConfirmPopupScene(ConfirmPopupListener confirmPopupListener, SpriteTouchController spriteTouchController) {
        this.owner = confirmPopupListener;
        this.container = spriteTouchController;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onMove(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final void onEnter() {
        this.touchEnabled = true;
        super.onEnter();
        // Runs after super.onEnter. It must stay paired with the re-enable in onExit, or the
        // InfoScene's buttons would stay dead after the popup closes.
        this.container.setTouchEnabled(false);
    }

    @Override
    public final boolean onBack() {
        // Removal is queued as an action rather than done at once, and the method returns true to
        // consume Back.
        this.runAction(RemoveSelf.create());
        return true;
    }

    @Override
    public final boolean onUp(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final void onExit() {
        super.onExit();
        this.container.setTouchEnabled(true);
    }
}
