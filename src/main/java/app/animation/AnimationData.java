/*
 * Loads and caches animation data read from a binary stream: source rectangles inside shared
 * images, frames made of transformed parts, and sequences of frame and duration pairs. load reads
 * the stream once per id and keeps the result in a static table. drawFrame either draws a frame
 * live, with drawFrames mapping every part's image region through its own affine matrix, or draws
 * a prebuilt bitmap that buildAll or buildSequences rendered through buildBuffer. The buffered
 * flag picks between the two paths. The matrix, rectangle and value fields are scratch space used
 * by both paths, and releaseBuffers drops the bitmaps and returns drawing to the live path.
 */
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

public final class AnimationData
{
    public final short animId;
    /**
     * Four shorts per source rectangle (x, y, width and height), so rectangle r starts at index r
     * * 4, which is rectIndex << 2.
     */
    public short[] sourceRects;
    /**
     * Image index for each source rectangle, selecting an entry of imagePaths; there is one entry
     * per rectangle.
     */
    public short[] rectIndices;
    /**
     * Parts of each frame, drawn in array order, so later parts land on top of earlier ones.
     */
    public ChunkHeader[][] frames;
    /**
     * Four bytes per frame, read from the stream after each frame's parts; frameSizes below is
     * read the same way.
     */
    public byte[][] frameTints;
    public byte[][] frameSizes;
    /**
     * Number of frames in each sequence, stored as a byte; the matching row of sequences holds
     * twice this many shorts.
     */
    public byte[] sequenceFlags;
    /**
     * Per sequence, pairs of frame and duration: element 2k is the k-th frame's index into frames,
     * and element 2k+1 is how many advance calls it lasts.
     */
    public short[][] sequences;
    public String[] imagePaths;
    /**
     * Filled lazily, one entry per image path, by drawFrames and dropped by releaseImages.
     */
    private Sprite[] images;
    private Matrix frameMatrix;
    private Rect srcRect;
    private Rect dstRect;
    private Matrix baseMatrix;
    /**
     * Nine-value scratch array for Matrix.setValues in row-major order; indices 2 and 5 hold the
     * translation.
     */
    private float[] matrixValues;
    /**
     * One cached bitmap per frame index, null until buildBuffer renders that frame.
     */
    private BitmapInfo[] buffers;
    /**
     * Picks the path in drawFrame: true draws the cached bitmap, false draws the parts live.
     */
    private boolean buffered;
    private static PaintFlagsDrawFilter drawFilter;
    /**
     * Copied into buffered when the data is read.
     */
    public static boolean bufferOnLoad = false;
    /**
     * Running pixel count of all live buffer bitmaps across every animation, used only in debug
     * logging.
     */
    private static int totalBufferArea;
    /**
     * Cache of loaded data keyed by the boxed short id, shared by all callers.
     */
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
     * Returns the cached data for id and reads it from in only on the first call; later calls
     * ignore in. A read failure is printed, but the partly filled object is still cached and
     * returned, so every later load with that id gets the same partial data.
     */
    public static AnimationData load(final short id, final InputStream in) {
        AnimationData animationData = null;
        try {
            animationData = (AnimationData)animations.get(id);
            if (animationData == null) {
                animationData = new AnimationData(id);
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
                animations.put(id, animationData);
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            animationData = null;
        }
        return animationData;
    }
    
    // Renders all parts of the frame into a cached bitmap scaled by (scaleX, scaleY).
    private void buildBuffer(final int frame, final float scaleX, final float scaleY) {
        // Frames that already have an entry are skipped, so a frame is rendered at most once until
        // releaseBuffers clears the array.
        if (this.buffers[frame] == null) {
            final ChunkHeader[] array = this.frames[frame];
            // Bounding box of all parts after their transforms, in unscaled frame coordinates.
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            final Canvas canvas = new Canvas();
            final Paint paint = new Paint(Paint.DITHER_FLAG);
            final Matrix matrix = new Matrix();
            final RectF rectF = new RectF();
            for (int i = 0; i < array.length; ++i) {
                final ChunkHeader chunkHeader = array[i];
                // Index of the part's x in sourceRects; width and height follow at +2 and +3.
                final int rect = chunkHeader.rectIndex << 2;
                final short width = this.sourceRects[rect + 2];
                final short height = this.sourceRects[rect + 3];
                // The part matrix is affine: a b c d from transform, the translation from offsetX
                // and offsetY.
                this.matrixValues[0] = chunkHeader.transform[0];
                this.matrixValues[3] = chunkHeader.transform[1];
                this.matrixValues[1] = chunkHeader.transform[2];
                this.matrixValues[4] = chunkHeader.transform[3];
                this.matrixValues[2] = chunkHeader.offsetX;
                this.matrixValues[5] = chunkHeader.offsetY;
                this.matrixValues[6] = 0.0f;
                this.matrixValues[7] = 0.0f;
                this.matrixValues[8] = 1.0f;
                matrix.setValues(this.matrixValues);
                // Only width and height matter here. The region is mapped from the part's local
                // origin, matching the destination rectangle that drawFrames uses.
                rectF.set(0.0f, 0.0f, width, height);
                matrix.mapRect(rectF);
                minX = (int)Math.ceil(Math.min(Math.min(rectF.left, rectF.right), minX));
                minY = (int)Math.ceil(Math.min(Math.min(rectF.top, rectF.bottom), minY));
                maxX = (int)Math.ceil(Math.max(Math.max(rectF.left, rectF.right), maxX));
                maxY = (int)Math.ceil(Math.max(Math.max(rectF.top, rectF.bottom), maxY));
            }
            // Example: one 10×20 part offset by (5, -3) with an identity transform spans (5, -3)
            // to (15, 17). At scale 2 the buffer is 20×40 with origin (10, -6).
            int bufferWidth = (int)Math.ceil((maxX - minX) * scaleX);
            int bufferHeight = (int)Math.ceil((maxY - minY) * scaleY);
            // A zero or negative size, for example from a scale of 0, falls back to a 1×1 bitmap,
            // because createBitmap rejects sizes below 1.
            if (bufferWidth <= 0 || bufferHeight <= 0) {
                bufferHeight = 1;
                bufferWidth = 1;
            }
            // The entry is created before the bitmap, so a failure below still leaves a non-null
            // entry, which the build loops treat as done.
            this.buffers[frame] = new BitmapInfo();
            try {
                final Bitmap bitmap = Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888);
                final String format = String.format("id:%s index:%d sx:%f sy:%f w:%d h:%d", this.animId, frame, scaleX, scaleY, bufferWidth, bufferHeight);
                // Added here; releaseBuffers subtracts the same width × height.
                AnimationData.totalBufferArea = bufferHeight * bufferWidth + AnimationData.totalBufferArea;
                DebugLog.debug("AnimationData", String.format("area:%s   creat buff %s   ", AnimationData.totalBufferArea, format));
                this.buffers[frame].bitmap = bitmap;
                // The origin is the scaled top-left corner of the box. drawFrame translates by it
                // to put the bitmap back where the live parts would have been drawn.
                this.buffers[frame].originX = Math.round(minX * scaleX);
                this.buffers[frame].originY = Math.round(minY * scaleY);
                canvas.setBitmap(bitmap);
                canvas.setDrawFilter(AnimationData.drawFilter);
                canvas.save();
                // Translate, then scale: a part point p lands at p * scale - origin, so the box's
                // top-left corner maps to the bitmap's (0, 0).
                canvas.translate(-this.buffers[frame].originX, -this.buffers[frame].originY);
                canvas.scale(scaleX, scaleY);
                // Scale 1, because the canvas already carries the scale and drawFrames composes on
                // top of the canvas matrix.
                this.drawFrames(canvas, array, paint, 1.0f);
                canvas.restore();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
    /**
     * Draws each part through its own matrix on top of the canvas matrix scaled by scale.
     * Synchronized because the matrix and rect fields are shared scratch space.
     */
    private void drawFrames(final Canvas canvas, final ChunkHeader[] array, final Paint paint, final float scale) {
        synchronized (this) {
            // Captured before any part is drawn. Each part's setMatrix replaces the canvas matrix,
            // so every part is composed onto this saved matrix rather than onto the previous
            // part's.
            final Matrix matrix = canvas.getMatrix();
            this.matrixValues[0] = scale;
            this.matrixValues[1] = 0.0f;
            this.matrixValues[2] = 0.0f;
            this.matrixValues[3] = 0.0f;
            this.matrixValues[4] = scale;
            this.matrixValues[5] = 0.0f;
            this.matrixValues[6] = 0.0f;
            this.matrixValues[7] = 0.0f;
            this.matrixValues[8] = 1.0f;
            this.baseMatrix.setValues(this.matrixValues);
            // postConcat makes baseMatrix equal to canvas × scale: points are scaled first, then
            // mapped by the canvas matrix.
            this.baseMatrix.postConcat(matrix);
            // Sized to the path count; each entry loads on first use.
            if (this.images == null) {
                this.images = new Sprite[this.imagePaths.length];
            }
            for (int i = 0; i < array.length; ++i) {
                canvas.save();
                final int rect = array[i].rectIndex << 2;
                final short x = this.sourceRects[rect];
                final short y = this.sourceRects[rect + 1];
                final short width = this.sourceRects[rect + 2];
                final short height = this.sourceRects[rect + 3];
                // Only values 0 to 5 change per part. Values 6 to 8 keep the 0, 0, 1 set above,
                // which keeps the matrix affine.
                this.matrixValues[0] = array[i].transform[0];
                this.matrixValues[4] = array[i].transform[3];
                this.matrixValues[1] = array[i].transform[2];
                this.matrixValues[3] = array[i].transform[1];
                this.matrixValues[2] = array[i].offsetX;
                this.matrixValues[5] = array[i].offsetY;
                this.frameMatrix.setValues(this.matrixValues);
                // The part transform applies first, then the base, so a point ends at
                // canvas(scale(part(p))).
                this.frameMatrix.postConcat(this.baseMatrix);
                canvas.setMatrix(this.frameMatrix);
                // The source is a region of the shared image. The destination is the same size at
                // the part's origin, so all placement comes from the matrix.
                this.srcRect.set(x, y, x + width, y + height);
                this.dstRect.top = 0;
                this.dstRect.left = 0;
                this.dstRect.right = width;
                this.dstRect.bottom = height;
                final short image = this.rectIndices[array[i].rectIndex];
                // Reloads when the cached image is missing or its bitmap is gone.
                if (this.images[image] == null || this.images[image].getBitmap() == null) {
                    this.images[image] = BitmapCache.getNamedBitmap(this.imagePaths[image]);
                }
                canvas.drawBitmap(this.images[image].getBitmap(), this.srcRect, this.dstRect, paint);
                canvas.restore();
            }
        }
    }
    
    /**
     * Reads one fixed layout: a skipped byte; the rectangle count and four shorts per rectangle;
     * the frame count and, per frame, its parts plus four tint and four size bytes; the sequence
     * count and, per sequence, its pair count and pairs; then the optional image table.
     */
    private void readData(final DataInputStream dataInputStream) throws IOException {
        this.buffered = AnimationData.bufferOnLoad;
        // The leading byte is read and discarded.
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
        // Array.newInstance builds a frames × 4 byte array; readFully below fills each row with
        // exactly four bytes.
        this.frameTints = (byte[][])Array.newInstance(Byte.TYPE, unsignedShort2, 4);
        this.frameSizes = (byte[][])Array.newInstance(Byte.TYPE, unsignedShort2, 4);
        for (int k = 0; k < unsignedShort2; ++k) {
            // The part count is one unsigned byte, so a frame has at most 255 parts.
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
            // Frame count of the sequence, at most 255; each frame takes two shorts.
            final int unsignedByte2 = dataInputStream.readUnsignedByte();
            this.sequenceFlags[n] = (byte)unsignedByte2;
            this.sequences[n] = new short[unsignedByte2 << 1];
            for (int n2 = 0; n2 < unsignedByte2 << 1; ++n2) {
                this.sequences[n][n2] = dataInputStream.readShort();
            }
        }
        // The image index table and image paths are optional trailing data.
        try {
            for (int n3 = 0; n3 < this.rectIndices.length; ++n3) {
                // Adding 256 and taking the remainder turns the signed byte into 0 to 255; for
                // example, -1 becomes 255.
                this.rectIndices[n3] = (short)((dataInputStream.readByte() + 256) % 256);
            }
            this.imagePaths = new String[dataInputStream.readUnsignedByte()];
            // Shared scratch array for path bytes; each path is decoded with the platform default
            // charset.
            final byte[] array = new byte[256];
            for (int n4 = 0; n4 < this.imagePaths.length; ++n4) {
                final int unsignedShort4 = dataInputStream.readUnsignedShort();
                dataInputStream.readFully(array, 0, unsignedShort4);
                this.imagePaths[n4] = new String(array, 0, unsignedShort4);
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Recycles every loaded image and drops the array, so drawFrames reloads from BitmapCache. The
     * exception from a null entry is swallowed like any other.
     */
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
     * Frees every live buffer bitmap and clears buffered, so drawFrame goes back to drawing parts
     * live; a later build allocates a fresh buffer array.
     */
    public final void releaseBuffers() {
        if (this.buffers != null) {
            for (int i = 0; i < this.buffers.length; ++i) {
                // Missing or already recycled bitmaps are skipped, so their area is not subtracted
                // again.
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
     * Renders every frame not yet buffered at the given scale and switches drawFrame to the
     * buffered path. The scale is fixed per buffer: frames built earlier keep their old scale
     * until releaseBuffers.
     */
    public final void buildAll(final float scaleX, final float scaleY) {
        if (AnimationData.drawFilter == null) {
            // Flag value 3 is Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG (1 | 2). Both are
            // added to every draw on a buffer canvas, and no flags are cleared.
            AnimationData.drawFilter = new PaintFlagsDrawFilter(0, 3);
        }
        this.buffered = true;
        if (this.buffers == null) {
            this.buffers = new BitmapInfo[this.frames.length];
        }
        boolean built = false;
        for (int i = 0; i < this.frames.length; ++i) {
            if (this.buffers[i] == null) {
                this.buildBuffer(i, scaleX, scaleY);
                // Source images are released after each frame, so the next frame fetches them
                // again from BitmapCache.
                this.releaseImages();
                built = true;
            }
        }
        if (built) {
            // Asks for a collection only when something was built; System.gc is a hint that the
            // runtime may ignore.
            System.gc();
        }
    }
    
    /**
     * Works like buildAll but renders only the frames used by the listed sequences, reading frame
     * indices at the even positions of each sequence. A frame shared by several sequences is built
     * once, because later visits find its entry.
     */
    public final void buildSequences(final float scaleX, final float scaleY, final int... sequenceIds) {
        if (AnimationData.drawFilter == null) {
            AnimationData.drawFilter = new PaintFlagsDrawFilter(0, 3);
        }
        this.buffered = true;
        if (this.buffers == null) {
            this.buffers = new BitmapInfo[this.frames.length];
        }
        boolean built = false;
        for (int i = 0; i < sequenceIds.length; ++i) {
            for (int j = 0; j < this.sequences[sequenceIds[i]].length; j += 2) {
                if (this.buffers[this.sequences[sequenceIds[i]][j]] == null) {
                    this.buildBuffer(this.sequences[sequenceIds[i]][j], scaleX, scaleY);
                    this.releaseImages();
                    built = true;
                }
            }
        }
        if (built) {
            System.gc();
        }
    }
    
    /**
     * Draws one frame at the canvas's current position. A buffered frame is drawn as its prebuilt
     * bitmap shifted by its origin; otherwise the parts are drawn live, scaled by
     * GameConfig.scaleX on both axes. The buffered path expects buffers[frame] to exist, so
     * buildAll or buildSequences must have covered the frame.
     */
    protected final void drawFrame(final Canvas canvas, final int frame, final Paint paint) {
        // save and restore keep the origin shift from leaking to the caller.
        canvas.save();
        if (this.buffered) {
            canvas.translate(this.buffers[frame].originX, this.buffers[frame].originY);
            canvas.drawBitmap(this.buffers[frame].bitmap, 0.0f, 0.0f, paint);
        }
        else {
            this.drawFrames(canvas, this.frames[frame], paint, GameConfig.scaleX);
        }
        canvas.restore();
    }
}
