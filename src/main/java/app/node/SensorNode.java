/*
 * Scene node that can opt in to touch events and accelerometer readings. The flags set before
 * onEnter decide what it registers: onEnter adds it to the touch dispatcher and the sensor
 * manager, and onExit removes it from the dispatcher and, when sensorEnabled is set, unregisters
 * it from sensors. The sensor manager and accelerometer are looked up once and shared by all
 * instances. The touch and back handlers return false by default, so subclasses override only the
 * ones they need.
 */
package app.node;

import app.animation.SceneNode;
import app.geom.Size;
import app.touch.TouchDispatcher;
import app.touch.TouchListener;
import app.scene.GameView;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class SensorNode
extends SceneNode
implements TouchListener, SensorEventListener
{
  /** usar apenas se realmente precisar do touch event */
  protected boolean touchEnabled;
  
  /** usar apenas se realmente precisar do sensor event */
  protected boolean sensorEnabled;
  
  /**
   * These are static, so the lookup in onEnter runs once and is shared by every SensorNode.
   */
  private static SensorManager sensorManager;
  private static Sensor        accelerometer;
  
  public SensorNode()
  {
    Size viewport = GameView.getInstance().getViewport();
    // The content size starts at the viewport size, which subclasses read through getContentWidth
    // and getContentHeight.
    setContentSize(viewport.width, viewport.height);
    setOffsetChildren(false);
    touchEnabled  = false;
    sensorEnabled = false;
  }
  
  /**
   * When the flag changes, this registers or removes the node at once, whether or not it has
   * entered.
   */
  public final void setTouchEnabled(boolean enable)
  {
    if (touchEnabled != enable)
    {
      touchEnabled = enable;
      
      if (touchEnabled)
      {
        addToTouchManager();
      }
      else
      {
        TouchDispatcher.getInstance().removeListener(this);
      }
    }
  }
  
  @Override public boolean onDown(MotionEvent evt)
  {
    return false;
  }
  
  @Override public final boolean onKey(int key)
  {
    // Only the back key is handled, and only when onBack returns true.
    return key == KeyEvent.KEYCODE_BACK && onBack();
  }
  
  @Override public boolean onMove(MotionEvent evt)
  {
    return false;
  }

  @Override public void onEnter()
  {
    if (touchEnabled)
    {
      addToTouchManager();
    }
    
    if (sensorEnabled)
    {
      if (sensorManager == null)
      {
        sensorManager = (SensorManager)
          GameView.getInstance()
                  .getActivity()
                  .getSystemService(Context.SENSOR_SERVICE);
        
        if (sensorManager != null)
        {
          accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        else
        {
          accelerometer = null;
        }
      }
      
      sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }
    
    super.onEnter();
  }

  public boolean onBack()
  {
    return false;
  }

  @Override public boolean onUp(MotionEvent evt)
  {
    return false;
  }

  @Override public void onExit()
  {
    super.onExit();
    // Removal does not depend on touchEnabled, so it also covers a listener added through
    // setTouchEnabled.
    TouchDispatcher.getInstance().removeListener(this);
    if (sensorEnabled)
    {
      sensorManager.unregisterListener(this);
    }
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
    
  }
  
  @Override public void onSensorChanged(SensorEvent evt)
  {
  }
  
  /**
   * This overridable hook is what both onEnter and setTouchEnabled call to register for touch.
   */
  protected void addToTouchManager()
  {
    TouchDispatcher.getInstance().addListener(this);
  }
}
