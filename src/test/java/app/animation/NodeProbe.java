package app.animation;

/** Maps a node's origin to screen (design) pixels, through its whole world transform. */
public final class NodeProbe {
    private NodeProbe() {
    }

    public static float[] origin(SceneNode node) {
        // The point (0, 0) in the node's own space goes through every parent's transform.
        float[] point = {0, 0};
        node.getWorldTransform().mapPoints(point);
        return point;
    }
}
