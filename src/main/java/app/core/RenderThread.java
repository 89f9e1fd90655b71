/*
 * Runs the draw loop for a BaseGameView on its own thread. requestFrame, pause, resumeRendering
 * and shutdown set flags under this thread's monitor and call notify, and run waits on that
 * monitor until drawing is allowed. Each frame calls view.update with the milliseconds since the
 * previous frame, then view.drawFrame on a canvas locked from the view's SurfaceHolder. Both calls
 * happen while the holder's lock is held.
 */
package app.core;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/**
 * Once a frame has been requested, draws frames continuously while rendering is not paused,
 * sleeping to hold at most one frame per frameInterval milliseconds.
 */
public final class RenderThread extends Thread {
    /**
     * Target milliseconds per frame. A value of 20 caps the loop at 50 frames per second.
     */
    public static int frameInterval = 20;
    
    /**
     * Static, so every RenderThread shares it. A value of zero makes the next frame skip update.
     */
    public static long lastFrameTime = 0L;
    
    private BaseGameView view;
    
    private SurfaceHolder holder;
    
    private boolean quit;
    
    private boolean frameRequested;
    
    private boolean paused;

    public RenderThread(BaseGameView view) {
        this.view = view;
        this.holder = view.getHolder();
        this.quit = false;
        this.frameRequested = false;
        this.paused = false;
    }

    public final void requestFrame() {
        synchronized (this) {
            frameRequested = true;
            notify();
        }
    }

    public final void pause() {
        synchronized (this) {
            paused = true;
        }
    }

    public final void resumeRendering() {
        synchronized (this) {
            paused = false;
            // Resetting to zero keeps the time spent paused out of the next deltaTime. The first
            // frame after resuming draws without calling update.
            lastFrameTime = 0L;
            notify();
        }
    }

    public final void shutdown() {
        synchronized (this) {
            quit = true;
            notify();
        }
        try {
            // join waits for run to exit, so shutdown must be called from another thread. Called
            // on the render thread itself, it would wait forever.
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public final void run() {
        Canvas canvas = null;
        while (!quit) {
            long beforeDraw;
            synchronized (this) {
                // The loop re-checks the flags after every wake-up, so a notify sent while the
                // thread is still paused sends it back to waiting.
                while (!quit && (paused || !frameRequested)) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                beforeDraw = System.currentTimeMillis();
                if (quit) {
                    break;
                }
            }
            
            synchronized (holder) {
                long currentTime = SystemClock.uptimeMillis();
                
                // On the first frame, and right after resumeRendering, lastFrameTime is 0, so
                // update is skipped. After that, frames drawn at uptime 1000 and then 1020 pass a
                // deltaTime of 20.
                if (lastFrameTime > 0L) {
                    long deltaTime = currentTime - lastFrameTime;
                    view.update(deltaTime);
                }
                lastFrameTime = currentTime;
                
                try {
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        try {
                            view.drawFrame(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                
                // A frame that took 8 ms sleeps 12 ms to fill the 20 ms interval. A frame that
                // took 20 ms or more does not sleep.
                long elapsedTime = System.currentTimeMillis() - beforeDraw;
                if (elapsedTime < frameInterval) {
                    try {
                        Thread.sleep(frameInterval - elapsedTime);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }
}
