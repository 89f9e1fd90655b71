package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Hashtable;

import app.core.GameConfig;
import app.geom.Sprite;
import app.scene.BitmapCache;
import app.scene.DebugLog;

/**
 * Parsed animation data kept in one cache per id, drawn either part by part or from per-frame
 * bitmaps built ahead of time.
 */
public final class AnimationData
{
    public final short animId;
    public short[] sourceRects;
    public short[] rectIndices;
    public ChunkHeader[][] frames;
    public byte[][] frameTints;
    public byte[][] frameSizes;
    public byte[] sequenceFlags;
    public short[][] sequences;
    public String[] imagePaths;
    private Sprite[] images;
    private Matrix frameMatrix;
    private Rect srcRect;
    private Rect dstRect;
    private Matrix baseMatrix;
    private float[] matrixValues;
    private BitmapInfo[] buffers;
    private boolean buffered;
    private static PaintFlagsDrawFilter drawFilter;
    public static boolean bufferOnLoad = false;
    private static int totalBufferArea;
    private static Hashtable animations = new Hashtable();
    
    private AnimationData(final short animId) {
        this.matrixValues = new float[9];
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.frameMatrix = new Matrix();
        this.baseMatrix = new Matrix();
        this.animId = animId;
    }
    
    /**
     * A cached instance is returned whatever the stream holds. A failed read is still cached, with
     * only the fields read so far.
     */
    public static AnimationData load(final short n, final InputStream in) {
        AnimationData animationData = null;
        try {
            animationData = (AnimationData)animations.get(n);
            if (animationData == null) {
                animationData = new AnimationData(n);
                final DataInputStream dataInputStream = new DataInputStream(in);
                try {
                    animationData.readData(dataInputStream);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                animations.put(n, animationData);
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            animationData = null;
        }
        return animationData;
    }
    
    // Renders all parts of frame n into a cached bitmap scaled by (n2, n3).
    private void buildBuffer(final int n, final float n2, final float n3) {
        if (this.buffers[n] == null) {
            final ChunkHeader[] array = this.frames[n];
            int min = Integer.MAX_VALUE;
            int min2 = Integer.MAX_VALUE;
            int max = -2147483648;
            int max2 = -2147483648;
            final Canvas canvas = new Canvas();
            final Paint paint = new Paint(4);
            final Matrix matrix = new Matrix();
            final RectF rectF = new RectF();
            for (int i = 0; i < array.length; ++i) {
                final ChunkHeader chunkHeader = array[i];
                // Each source rect takes four shorts: x, y, width, height.
                final int n4 = chunkHeader.columns << 2;
                final short n5 = this.sourceRects[n4 + 2];
                final short n6 = this.sourceRects[n4 + 3];
                // The part matrix is affine, a b c d in reserved, with the translation taken from
                // rows and frameCount.
                this.matrixValues[0] = chunkHeader.reserved[0];
                this.matrixValues[3] = chunkHeader.reserved[1];
                this.matrixValues[1] = chunkHeader.reserved[2];
                this.matrixValues[4] = chunkHeader.reserved[3];
                this.matrixValues[2] = chunkHeader.rows;
                this.matrixValues[5] = chunkHeader.frameCount;
                this.matrixValues[6] = 0.0f;
                this.matrixValues[7] = 0.0f;
                this.matrixValues[8] = 1.0f;
                matrix.setValues(this.matrixValues);
                rectF.set(0.0f, 0.0f, n5, n6);
                matrix.mapRect(rectF);
                min = (int)Math.ceil(Math.min(Math.min(rectF.left, rectF.right), min));
                min2 = (int)Math.ceil(Math.min(Math.min(rectF.top, rectF.bottom), min2));
                max = (int)Math.ceil(Math.max(Math.max(rectF.left, rectF.right), max));
                max2 = (int)Math.ceil(Math.max(Math.max(rectF.top, rectF.bottom), max2));
            }
            int n7 = (int)Math.ceil((max - min) * n2);
            int n8 = (int)Math.ceil((max2 - min2) * n3);
            // Empty or degenerate frames get a 1x1 bitmap so createBitmap does not throw.
            if (n7 <= 0 || n8 <= 0) {
                n8 = 1;
                n7 = 1;
            }
            this.buffers[n] = new BitmapInfo();
            try {
                final Bitmap bitmap = Bitmap.createBitmap(n7, n8, Bitmap.Config.ARGB_8888);
                final String format = String.format("id:%s index:%d sx:%f sy:%f w:%d h:%d", this.animId, n, n2, n3, n7, n8);
                AnimationData.totalBufferArea = n8 * n7 + AnimationData.totalBufferArea;
                DebugLog.debug("AnimationData", String.format("area:%s   creat buff %s   ", AnimationData.totalBufferArea, format));
                this.buffers[n].bitmap = bitmap;
                // Stores the scaled top-left origin; drawFrame translates by it to put the bitmap
                // back where it belongs.
                this.buffers[n].width = Math.round(min * n2);
                this.buffers[n].height = Math.round(min2 * n3);
                canvas.setBitmap(bitmap);
                canvas.setDrawFilter(AnimationData.drawFilter);
                canvas.save();
                canvas.translate(-this.buffers[n].width, -this.buffers[n].height);
                canvas.scale(n2, n3);
                this.drawFrames(canvas, array, paint, 1.0f);
                canvas.restore();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
    /**
     * Draws each part through its own matrix on top of the canvas matrix scaled by n. Synchronized
     * because the matrix and rect fields are shared scratch space.
     */
    private void drawFrames(final Canvas canvas, final ChunkHeader[] array, final Paint paint, final float n) {
        synchronized (this) {
            final Matrix matrix = canvas.getMatrix();
            this.matrixValues[0] = n;
            this.matrixValues[1] = 0.0f;
            this.matrixValues[2] = 0.0f;
            this.matrixValues[3] = 0.0f;
            this.matrixValues[4] = n;
            this.matrixValues[5] = 0.0f;
            this.matrixValues[6] = 0.0f;
            this.matrixValues[7] = 0.0f;
            this.matrixValues[8] = 1.0f;
            this.baseMatrix.setValues(this.matrixValues);
            this.baseMatrix.postConcat(matrix);
            if (this.images == null) {
                this.images = new Sprite[this.imagePaths.length];
            }
            for (int i = 0; i < array.length; ++i) {
                canvas.save();
                final int n2 = array[i].columns << 2;
                final short n3 = this.sourceRects[n2];
                final short n4 = this.sourceRects[n2 + 1];
                final short n5 = this.sourceRects[n2 + 2];
                final short n6 = this.sourceRects[n2 + 3];
                this.matrixValues[0] = array[i].reserved[0];
                this.matrixValues[4] = array[i].reserved[3];
                this.matrixValues[1] = array[i].reserved[2];
                this.matrixValues[3] = array[i].reserved[1];
                this.matrixValues[2] = array[i].rows;
                this.matrixValues[5] = array[i].frameCount;
                this.frameMatrix.setValues(this.matrixValues);
                this.frameMatrix.postConcat(this.baseMatrix);
                canvas.setMatrix(this.frameMatrix);
                this.srcRect.set(n3, n4, n3 + n5, n4 + n6);
                this.dstRect.top = 0;
                this.dstRect.left = 0;
                this.dstRect.right = n5;
                this.dstRect.bottom = n6;
                final short n7 = this.rectIndices[array[i].columns];
                // Loads each image lazily and reloads it if it was released or its bitmap is gone.
                if (this.images[n7] == null || this.images[n7].getBitmap() == null) {
                    this.images[n7] = BitmapCache.getNamedBitmap(this.imagePaths[n7]);
                }
                canvas.drawBitmap(this.images[n7].getBitmap(), this.srcRect, this.dstRect, paint);
                canvas.restore();
            }
        }
    }
    
    /**
     * Reads the format in order: one skipped byte, source rects, frames, then sequences.
     */
    private void readData(final DataInputStream dataInputStream) throws IOException {
        this.buffered = AnimationData.bufferOnLoad;
        dataInputStream.readByte();
        final int unsignedShort = dataInputStream.readUnsignedShort();
        this.sourceRects = new short[unsignedShort << 2];
        this.rectIndices = new short[unsignedShort];
        for (int i = 0; i < unsignedShort; ++i) {
            for (int j = 0; j < 4; ++j) {
                this.sourceRects[i * 4 + j] = dataInputStream.readShort();
            }
        }
        final int unsignedShort2 = dataInputStream.readUnsignedShort();
        this.frames = new ChunkHeader[unsignedShort2][];
        this.frameTints = (byte[][])Array.newInstance(Byte.TYPE, unsignedShort2, 4);
        this.frameSizes = (byte[][])Array.newInstance(Byte.TYPE, unsignedShort2, 4);
        for (int k = 0; k < unsignedShort2; ++k) {
            final int unsignedByte = dataInputStream.readUnsignedByte();
            this.frames[k] = new ChunkHeader[unsignedByte];
            for (int l = 0; l < unsignedByte; ++l) {
                this.frames[k][l] = new ChunkHeader(dataInputStream);
            }
            dataInputStream.readFully(this.frameTints[k]);
            dataInputStream.readFully(this.frameSizes[k]);
        }
        final int unsignedShort3 = dataInputStream.readUnsignedShort();
        this.sequenceFlags = new byte[unsignedShort3];
        this.sequences = new short[unsignedShort3][];
        for (int n = 0; n < unsignedShort3; ++n) {
            final int unsignedByte2 = dataInputStream.readUnsignedByte();
            this.sequenceFlags[n] = (byte)unsignedByte2;
            // Each sequence entry is a pair: frame id, then duration in ticks.
            this.sequences[n] = new short[unsignedByte2 << 1];
            for (int n2 = 0; n2 < unsignedByte2 << 1; ++n2) {
                this.sequences[n][n2] = dataInputStream.readShort();
            }
        }
        // The image index table and image paths are optional trailing data.
        try {
            for (int n3 = 0; n3 < this.rectIndices.length; ++n3) {
                // Reads each index as an unsigned byte, 0 to 255.
                this.rectIndices[n3] = (short)((dataInputStream.readByte() + 256) % 256);
            }
            this.imagePaths = new String[dataInputStream.readUnsignedByte()];
            // Paths longer than 256 bytes throw, and the catch below swallows it, leaving the
            // remaining paths null.
            final byte[] array = new byte[256];
            for (int n4 = 0; n4 < this.imagePaths.length; ++n4) {
                final int unsignedShort4 = dataInputStream.readUnsignedShort();
                dataInputStream.readFully(array, 0, unsignedShort4);
                this.imagePaths[n4] = new String(array, 0, unsignedShort4);
            }
        }
        catch (Exception ex) {}
    }
    
    private void releaseImages() {
        if (this.images != null) {
            for (int i = 0; i < this.images.length; ++i) {
                try {
                    this.images[i].recycle();
                }
                catch (Exception ex) {}
            }
            this.images = null;
        }
    }
    
    /**
     * Subtracts each bitmap area from the shared total before recycling, and returns to drawing
     * part by part.
     */
    public final void releaseBuffers() {
        if (this.buffers != null) {
            for (int i = 0; i < this.buffers.length; ++i) {
                if (this.buffers[i] != null && this.buffers[i].bitmap != null && !this.buffers[i].bitmap.isRecycled()) {
                    AnimationData.totalBufferArea -= this.buffers[i].bitmap.getWidth() * this.buffers[i].bitmap.getHeight();
                    DebugLog.debug("AnimationData", String.format("area:%s   recycle AnimationBuff w:%d h:%d", AnimationData.totalBufferArea, this.buffers[i].bitmap.getWidth(), this.buffers[i].bitmap.getHeight()));
                    this.buffers[i].bitmap.recycle();
                    this.buffers[i].bitmap = null;
                    this.buffers[i] = null;
                }
            }
            this.buffers = null;
            this.buffered = false;
        }
    }
    
    /**
     * Setting buffered before building means any frame that fails to build leaves drawFrame
     * without a usable bitmap.
     */
    public final void buildAll(final float n, final float n2) {
        if (AnimationData.drawFilter == null) {
            AnimationData.drawFilter = new PaintFlagsDrawFilter(0, 3);
        }
        this.buffered = true;
        if (this.buffers == null) {
            this.buffers = new BitmapInfo[this.frames.length];
        }
        boolean b = false;
        for (int i = 0; i < this.frames.length; ++i) {
            if (this.buffers[i] == null) {
                this.buildBuffer(i, n, n2);
                // Source images are released after every frame and loaded again by the next, which
                // trades speed for peak memory.
                this.releaseImages();
                b = true;
            }
        }
        if (b) {
            System.gc();
        }
    }
    
    /**
     * Buffers only the frames used by the given sequences; the frame ids sit at the even
     * positions.
     */
    public final void buildSequences(final float n, final float n2, final int... array) {
        if (AnimationData.drawFilter == null) {
            AnimationData.drawFilter = new PaintFlagsDrawFilter(0, 3);
        }
        this.buffered = true;
        if (this.buffers == null) {
            this.buffers = new BitmapInfo[this.frames.length];
        }
        boolean b = false;
        for (int i = 0; i < array.length; ++i) {
            for (int j = 0; j < this.sequences[array[i]].length; j += 2) {
                if (this.buffers[this.sequences[array[i]][j]] == null) {
                    this.buildBuffer(this.sequences[array[i]][j], n, n2);
                    this.releaseImages();
                    b = true;
                }
            }
        }
        if (b) {
            System.gc();
        }
    }
    
    /**
     * When buffered, every frame must already have a buffer, or this throws.
     */
    protected final void drawFrame(final Canvas canvas, final int n, final Paint paint) {
        canvas.save();
        if (this.buffered) {
            canvas.translate(this.buffers[n].width, this.buffers[n].height);
            canvas.drawBitmap(this.buffers[n].bitmap, 0.0f, 0.0f, paint);
        }
        else {
            this.drawFrames(canvas, this.frames[n], paint, GameConfig.scaleX);
        }
        canvas.restore();
    }
}
