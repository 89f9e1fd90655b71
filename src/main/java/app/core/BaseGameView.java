/*
 * Base surface view for a game. Subclasses supply update, which RenderThread calls with the
 * milliseconds elapsed, and drawFrame, which draws on the locked canvas.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class BaseGameView extends SurfaceView implements SurfaceHolder.Callback {
    protected abstract void update(long deltaTime);

    protected abstract void drawFrame(Canvas canvas);

    public BaseGameView(Context context) {
        super(context);
    }
}
