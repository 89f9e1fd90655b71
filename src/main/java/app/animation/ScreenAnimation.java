package app.animation;

import app.geom.Size;
import app.scene.GameView;

/**
 * Node anchored at half and sized to the viewport, so its children are placed relative to the
 * screen.
 */
public class ScreenAnimation extends SceneNode
{
    protected ScreenAnimation() {
        final Size viewport = GameView.getInstance().getViewport();
        this.setOffsetChildren(false);
        this.setAnchor(0.5f, 0.5f);
        this.setContentSize(viewport.width, viewport.height);
    }
    
    /**
     * Reparents the node under a new screen-level wrapper.
     */
    public static ScreenAnimation wrap(final SceneNode sceneNode) {
        final ScreenAnimation screenAnimation = new ScreenAnimation();
        screenAnimation.reAddChild(sceneNode);
        return screenAnimation;
    }
    
    public static ScreenAnimation create() {
        return new ScreenAnimation();
    }
}
