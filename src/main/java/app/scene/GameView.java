/*
 * Hosts the game on a SurfaceView. It owns a RenderThread that calls update and drawFrame, keeps a
 * stack of ScreenAnimation screens, and draws the current screen into an offscreen 854x480 buffer
 * that is scaled and centered onto the real screen. pushScreen, popScreen and replaceScreen only
 * edit the stack and set pendingScreen. The actual swap, with its onExit and onEnter calls,
 * happens at the start of the next drawFrame on the render thread, under the same monitor. resize
 * must run before a screen is drawn, because it creates the buffer canvas and the letterbox
 * rectangles that drawFrame and onTouchEvent use.
 */
package app.scene;

import app.action.ActionRunner;
import app.action.ActionScheduler;
import app.animation.ScreenAnimation;
import app.core.AssetDataSource;
import app.core.BaseGameView;
import app.core.DataSource;
import app.core.GameConfig;
import app.core.RenderThread;
import app.geom.FloatPoint;
import app.geom.Size;
import app.touch.TouchDispatcher;
import app.transition.TransitionScene;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Vector;

public final class GameView extends BaseGameView implements SurfaceHolder.Callback {
    /**
     * Package-private so that ActivityFinisher can finish this activity.
     */
    Activity activity;
    private ScreenAnimation currentScreen;
    /**
     * Set by the stack methods and consumed, then cleared, by drawFrame.
     */
    private ScreenAnimation pendingScreen;
    
    private Canvas bufferCanvas;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    
    /**
     * Uniform factor from design pixels to screen pixels, computed in resize.
     */
    private float scale;
    private Bitmap buffer;
    private Paint paint;
    
    private Size viewport;
    private Vector screenStack;
    private Vector listeners;
    
    private FloatPoint touchPoint = new FloatPoint();
    
    private RenderThread renderThread;
    private boolean paused;
    /**
     * Holds the most recently constructed view and is returned by getInstance.
     */
    private static GameView instance;
    private int screenHeight;
    private int screenWidth;

    public GameView(Context context) {
        this(context, new AssetDataSource(context));
    }
    
    private GameView(Context context, DataSource dataSource) {
        super(context);
        instance = this;
        
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.listeners = new Vector();
        this.screenStack = new Vector();
        
        this.renderThread = new RenderThread(this);
        
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.viewport = new Size(screenWidth, screenHeight);
        
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
        
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        // The thread starts now but waits until resume calls requestFrame, so no frame is drawn
        // during construction.
        renderThread.start();
        
        this.paused = false;
        
        GameConfig.init(context, dataSource);
    }

    public static GameView getInstance() {
        return instance;
    }

    /**
     * Finishing is posted to the UI thread. Any exception while posting makes this return false
     * instead of throwing.
     */
    private boolean postFinish() {
        boolean result = false;
        try {
            getHandler().post(new ActivityFinisher(this));
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public final void resize() {
        // An existing buffer is reused only when it is already 854x480. Otherwise it is recycled
        // and replaced.
        if (buffer == null) {
            buffer = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
        }
        
        if (buffer.getWidth() != 854 || buffer.getHeight() != 480) {
            buffer.recycle();
            buffer = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
        }

        paint = new Paint(Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        viewport = new Size(854, 480);
        bufferCanvas = new Canvas();
        bufferCanvas.setBitmap(buffer);
        bufferCanvas.drawColor(Color.BLACK);
        bufferCanvas.setDrawFilter(GameConfig.drawFilter);
        
        srcRect.set(0, 0, 854, 480);
        
        GameConfig.setDesignSize();
        GameConfig.resetScale();
        // The smaller ratio keeps the whole design visible. For a 1708x1080 screen, the ratios are
        // 2.0 and 2.25, so scale is 2.0 and the image is 1708x960.
        this.scale = Math.min(
            screenWidth * 1.0F / 854.0F,
            screenHeight * 1.0F / 480.0F
        );
        
        dstRect.set(0, 0,
            (int) Math.ceil(854.0F * scale),
            (int) Math.ceil(480.0F * scale));
        
        // This centers the image. In the 1708x1080 case, top = (1080 - 960) / 2 = 60, which gives
        // the rectangle (0, 60, 1708, 1020) with black bars above and below.
        dstRect.left = (screenWidth - dstRect.right) / 2;
        dstRect.top = (screenHeight - dstRect.bottom) / 2;
        dstRect.right += dstRect.left;
        dstRect.bottom += dstRect.top;
    }

    protected final void update(long deltaTime) {
        if (paused) {
            return;
        }
        
        
        // Converts milliseconds to seconds: a deltaTime of 20 becomes 0.02.
        ActionScheduler.getInstance().update(deltaTime / 1000.0F);
    }

    public final void addListener(Updatable listener) {
        listeners.add(listener);
    }

    /**
     * The stack must not be empty, or set(-1) throws. The replacement takes effect on the next
     * frame.
     */
    public final synchronized void replaceScreen(ScreenAnimation screen) {
        int stackSize = screenStack.size();
        screenStack.set(stackSize - 1, screen);
        pendingScreen = screen;
    }

    protected final synchronized void drawFrame(Canvas canvas) {
        // An old screen gets onExit only when the incoming screen is not a TransitionScene. The
        // new screen gets onEnter and hide only when the outgoing screen was not a
        // TransitionScene.
        if (pendingScreen != null) {
            boolean currentTransition = (currentScreen instanceof TransitionScene);
            boolean pendingTransition = (pendingScreen instanceof TransitionScene);
            
            if (currentScreen != null && !pendingTransition) {
                currentScreen.onExit();
            }
            
            currentScreen = pendingScreen;
            pendingScreen = null;
            
            if (!currentTransition) {
                currentScreen.onEnter();
                currentScreen.hide();
            }
        }
        
        // Clearing to black paints the letterbox bars that the scaled buffer does not cover.
        canvas.drawColor(Color.BLACK);
        
        if (currentScreen != null) {
            bufferCanvas.setDrawFilter(GameConfig.drawFilter);
            currentScreen.render(bufferCanvas);
            // The whole 854x480 buffer is scaled into dstRect.
            canvas.drawBitmap(buffer, srcRect, dstRect, paint);
        }
    }

    public final void removeListener(Updatable listener) {
        listeners.remove(listener);
    }

    public final synchronized void pushScreen(ScreenAnimation screen) {
        screenStack.add(screen);
        pendingScreen = screen;
    }

    /**
     * The stack must not be empty. Popping the last screen calls reset, which finishes the
     * activity.
     */
    public final synchronized void popScreen() {
        screenStack.remove(screenStack.size() - 1);
        
        int stackSize = screenStack.size();
        if (stackSize == 0) {
            reset();
        } else {
            pendingScreen = (ScreenAnimation) screenStack.get(stackSize - 1);
        }
    }

    /**
     * Tears everything down. The stack and current screen are cleared, touch and action state is
     * dropped, the activity is scheduled to finish, and every cached bitmap is recycled.
     */
    public final synchronized void reset() {
        screenStack.clear();
        
        if (currentScreen != null) {
            currentScreen.onExit();
            currentScreen.cleanup();
        }
        
        currentScreen = null;
        pendingScreen = null;
        
        TouchDispatcher.getInstance().clear();
        
        postFinish();
        
        ActionRunner.getInstance().clear();
        
        BitmapCache.releaseAll();
    }

    public final void pause() {
        // Each listener is notified before the render thread is told to pause.
        for (Object listener : listeners) {
            ((Updatable) listener).update();
        }
        
        if (renderThread != null) {
            renderThread.pause();
        }
    }

    public final void resume() {
        if (renderThread != null) {
            // requestFrame sets the flag that lets run start drawing, and resumeRendering clears
            // the pause and resets the frame clock.
            renderThread.requestFrame();
            renderThread.resumeRendering();
        }
        
        for (Object listener : listeners) {
        }
    }

    public final Size getViewport() {
        return viewport;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final ScreenAnimation getCurrentScreen() {
        return currentScreen;
    }

    public final void shutdown() {
        if (renderThread != null) {
            renderThread.shutdown();
        }
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is handed to the TouchDispatcher, whose result is returned.
        return TouchDispatcher.getInstance().dispatchKey(keyCode);
    }

    public final boolean onTouchEvent(MotionEvent event) {
        synchronized (touchPoint) {
            // Maps screen coordinates into the 854x480 design space. With scale 2.0 and a top
            // offset of 60, a touch at (100, 160) becomes (50, 50).
            touchPoint.set(event.getX(), event.getY());
            
            FloatPoint point = touchPoint;
            // Removes the letterbox offset, which is in screen pixels, before dividing by the scale.
            point.x -= dstRect.left;
            point.y -= dstRect.top;
            point.x /= scale;
            point.y /= scale;
            
            // The event itself is changed, so the TouchDispatcher receives design-space
            // coordinates.
            event.setLocation(touchPoint.x, touchPoint.y);
            touchPoint.set(event.getX(), event.getY());
        }
        
        return TouchDispatcher.getInstance().dispatchTouch(event);
    }

    
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    public final void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
