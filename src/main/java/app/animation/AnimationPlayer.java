package app.animation;

import android.graphics.Canvas;

import java.util.Vector;

/**
 * Plays one sequence of an AnimationData, one call to advance per tick.
 */
public class AnimationPlayer extends SceneNode
{
    private Vector indexListeners;
    private int frameId;
    private int frameIndex;
    private int sequenceIndex;
    private int tickCount;
    private int loopsLeft;
    boolean finished;
    private AnimationData data;
    
    public AnimationPlayer(final AnimationData data) {
        this.data = data;
    }
    
    private int frameIdAt(final int n, final int n2) {
        return this.data.sequences[n][n2 << 1];
    }
    
    /**
     * loopsLeft below zero loops forever; otherwise the sequence plays loopsLeft + 1 times.
     */
    public final void start(final int n, final int loopsLeft) {
        this.sequenceIndex = n;
        this.frameIndex = 0;
        this.tickCount = 0;
        this.loopsLeft = loopsLeft;
        this.finished = false;
        this.frameId = this.frameIdAt(this.sequenceIndex, this.frameIndex);
        if (this.indexListeners != null) {
            for (final Object next : this.indexListeners) {
                ((IndexListener)next).onIndexChanged(this.sequenceIndex, this.frameIndex);
            }
        }
    }
    
    public final void addListener(final IndexListener o) {
        if (this.indexListeners == null) {
            this.indexListeners = new Vector();
        }
        synchronized (this.indexListeners) {
            if (!this.indexListeners.contains(o)) {
                this.indexListeners.add(o);
            }
        }
    }
    
    @Override
    protected final void draw(final Canvas canvas) {
        this.data.drawFrame(canvas, this.frameId, this.getPaint());
    }
    
    public final void clearListeners() {
        if (this.indexListeners != null) {
            this.indexListeners.clear();
        }
    }
    
    public final int getSequenceIndex() {
        return this.sequenceIndex;
    }
    
    public final void advance() {
        if (!this.finished) {
            final int n = 1 + this.tickCount;
            this.tickCount = n;
            final int n3 = this.sequenceIndex;
            final int n5 = this.frameIndex;
            // Ticks the current frame lasts, or -1 when the position is out of range.
            final int deployScale = (n3 < 0 || n3 >= this.data.sequenceFlags.length || n5 < 0 || n5 >= this.data.sequenceFlags[n3]) ? -1 : this.data.sequences[n3][(n5 << 1) + 1];
            if (n >= deployScale) {
                ++this.frameIndex;
                this.tickCount = 0;
                // When the count runs out the player stops on the last frame, and listeners are
                // not told.
                if (this.loopsLeft >= 0 && this.frameIndex >= this.data.sequenceFlags[this.sequenceIndex] && --this.loopsLeft < 0) {
                    this.finished = true;
                    this.frameIndex = this.data.sequenceFlags[this.sequenceIndex] - 1;
                    return;
                }
                // Wraps back to frame 0 when a loop continues.
                this.frameIndex %= this.data.sequenceFlags[this.sequenceIndex];
                this.frameId = this.frameIdAt(this.sequenceIndex, this.frameIndex);
                if (this.indexListeners != null) {
                    for (final Object next : this.indexListeners) {
                        final int sequenceIndex = this.sequenceIndex;
                        final int frameIndex = this.frameIndex;
                        ((IndexListener)next).onIndexChanged(sequenceIndex, frameIndex);
                    }
                }
            }
        }
    }
}
