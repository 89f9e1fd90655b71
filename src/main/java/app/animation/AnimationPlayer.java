/*
 * Plays one sequence of an AnimationData as a scene node. start picks the sequence and loop count,
 * each advance call counts one tick, and draw renders the current frame through the data. The
 * position steps through the sequence's frame and duration pairs, and listeners hear each new
 * position, including the first one set by start.
 */
package app.animation;

import android.graphics.Canvas;

import java.util.Vector;

public class AnimationPlayer extends SceneNode
{
    private Vector indexListeners;
    /**
     * Index into the data's frames of the frame currently drawn; it is updated together with
     * frameIndex.
     */
    private int frameId;
    private int frameIndex;
    private int sequenceIndex;
    private int tickCount;
    /**
     * Extra plays after the first; a negative value means loop forever.
     */
    private int loopsLeft;
    boolean finished;
    private AnimationData data;
    
    public AnimationPlayer(final AnimationData data) {
        this.data = data;
    }
    
    /**
     * The even slots of a sequence hold frame indices, so position k maps to slot 2k.
     */
    private int frameIdAt(final int sequence, final int frame) {
        return this.data.sequences[sequence][frame << 1];
    }
    
    /**
     * Resets to the first frame of the sequence. Example: loopsLeft 0 plays the sequence once, 1
     * plays it twice, and -1 never stops.
     */
    public final void start(final int sequence, final int loopsLeft) {
        this.sequenceIndex = sequence;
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
    
    public final void addListener(final IndexListener listener) {
        // The vector is created lazily, and only adding is synchronized on it.
        if (this.indexListeners == null) {
            this.indexListeners = new Vector();
        }
        synchronized (this.indexListeners) {
            if (!this.indexListeners.contains(listener)) {
                this.indexListeners.add(listener);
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
            ++this.tickCount;
            final int sequence = this.sequenceIndex;
            final int frame = this.frameIndex;
            // Ticks the current frame lasts, or -1 when the position is out of range.
            final int frameTicks = (sequence < 0 || sequence >= this.data.sequenceFlags.length || frame < 0 || frame >= this.data.sequenceFlags[sequence]) ? -1 : this.data.sequences[sequence][(frame << 1) + 1];
            // A frame with duration T stays for T advance calls after it is entered, because
            // tickCount restarts at 0.
            if (this.tickCount >= frameTicks) {
                ++this.frameIndex;
                this.tickCount = 0;
                // Example: a 3-frame sequence with loopsLeft 0 reaches index 3, loopsLeft drops to
                // -1, and the player stops on index 2. frameId is unchanged and listeners are not
                // told.
                if (this.loopsLeft >= 0 && this.frameIndex >= this.data.sequenceFlags[this.sequenceIndex] && --this.loopsLeft < 0) {
                    this.finished = true;
                    this.frameIndex = this.data.sequenceFlags[this.sequenceIndex] - 1;
                    return;
                }
                // Wraps back to frame 0 for another loop.
                this.frameIndex %= this.data.sequenceFlags[this.sequenceIndex];
                this.frameId = this.frameIdAt(this.sequenceIndex, this.frameIndex);
                if (this.indexListeners != null) {
                    for (final Object next : this.indexListeners) {
                        ((IndexListener)next).onIndexChanged(this.sequenceIndex, this.frameIndex);
                    }
                }
            }
        }
    }
}
