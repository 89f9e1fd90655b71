/*
 * No-button listener for the confirm popup. It plays sound 391, then calls the popup's onBack. For
 * ConfirmPopupScene, that removes the popup, and its onExit re-enables the InfoScene's buttons.
 */
package game.scene;

import app.node.SensorNode;
import app.sound.SoundManager;
import app.sprite.Sprite;
import app.sprite.SpriteClickListener;

final class DismissListener
implements SpriteClickListener {
    final ConfirmPopupListener owner;
    private final SensorNode popup;

    DismissListener(ConfirmPopupListener confirmPopupListener, SensorNode sensorNode) {
        this.owner = confirmPopupListener;
        this.popup = sensorNode;
    }

    @Override
    public final void onSpriteClick(Sprite sprite) {
        SoundManager.getInstance().play((short)391);
        this.popup.onBack();
    }
}
