package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.geom.FloatPoint;
import app.geom.Size;
import app.geom.Vector2;
import app.action.Action;
import app.action.ActionRunner;
import app.action.ActionScheduler;
import app.action.ListenerEntry;
import app.action.NodeListener;

import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/** A component of a 2D scene graph. 
 *            Nodes in the scene graph
 *            can be moved, scaled, and rotated while rendering their content.
 *            A node in the scene graph hierarchy can have one parent and a list of
 *            children. The drawing can be controlled via the z-index.
 *            NOTE that one node can not be added twice.*/
public class SceneNode {
  /** The node's color */
  protected int color;

  /** The alpha value applied to the paint */
  protected int alpha = 255;

  /**
   * The position is applied after rotation and scale, so it is never rotated or scaled itself.
   */
  private FloatPoint position    = new FloatPoint();
  private FloatPoint anchor      = new FloatPoint();
  /**
   * The offset is always content size times anchor; setContentSize, setAnchor and setScale keep it
   * in step.
   */
  private Vector2    contentSize = new Vector2();
  private Vector2    offset      = new Vector2();
  private Matrix     transform   = new Matrix();
  private FloatPoint scale       = new FloatPoint(1f, 1f);
  private Paint      paint;
  private boolean    entered     = false;
  /**
   * The transform is rebuilt only when dirty; anything that changes position, rotation, scale or
   * offset must set this flag.
   */
  private boolean    transformDirty, zOrderDirty;
  /**
   * Kept sorted by zIndex, lazily in render when zOrderDirty is set.
   */
  protected Vector   children    = new Vector();
  private boolean    visible     = true;
  private float      rotation;
  private HashMap    listeners;
  private boolean    offsetChildren = true;
  private SceneNode  parent;
  private float      zIndex = 0;
  /**
   * A tag of -1 means untagged; getChildByTag(-1) returns the first child still holding it.
   */
  private int        tag = -1;

  public SceneNode() {
    setAnchor(0.5f, 0.5f);
  }

  /**
   * With content size (40, 20) and anchor (0.5, 0.5) the offset is (20, 10), the centre of a 40 by 20 box.
   */
  private void updateOffset() {
    offset.x = contentSize.x * anchor.x;
    offset.y = contentSize.y * anchor.y;
    transformDirty = true;
  }

  /**
   * Compute a {@link Matrix} for drawing the node in its local coordinate
   * space. This will be used when calling {@link Canvas#concat(Matrix)}.
   */
  private Matrix buildTransform() {
    // This returns the cached matrix, so callers that change it must copy it first.
    if (!transformDirty) return transform;
    transformDirty = false;
    transform.reset();

    // This moves the offset point to the origin, so rotation and scale turn about that point. The
    // final step moves it back to the origin, so the position is where that point lands.
    if (offset.x != 0 || offset.y != 0) transform.postTranslate(offset.x, offset.y);
    if (rotation != 0)                  transform.preRotate(rotation);
    if (scale.x != 1 || scale.y != 1)   transform.preScale(scale.x, scale.y);
    if (position.x != 0 || position.y != 0) transform.postTranslate(position.x, position.y);
    if (offset.x != 0 || offset.y != 0) transform.postTranslate(-offset.x, -offset.y);

    onUpdateTransform();
    return transform;
  }

  /** Compute the total world transform */
  protected final Matrix getWorldTransform() {
    // This copies the local matrix so the cached one is not changed by the parent concats.
    Matrix parentToWorld = new Matrix(buildTransform());
    SceneNode p = parent;
    while (p != null) {
      // Parents are applied after the child, innermost first, walking up to the root.
      parentToWorld.postConcat(p.buildTransform());
      p = p.parent;
    }
    return parentToWorld;
  }

  /** Return whether the node (and its children) are drawn */
  public final boolean isVisible() { return visible; }

  /** Called after the local transform has been rebuilt */
  protected void onUpdateTransform() {}
  
  public void hide() {
    if (children != null) {
      // hide all children
      for (int i = 0; i < children.size(); i++) ((SceneNode) children.get(i)).hide();
    }
  }

  public final void cleanup() {
    // This drops the actions of the node and its subtree from the runner; it does not change the
    // visible flag.
    ActionRunner.getInstance().remove(this);
    if (children != null) {
      for (int i = 0; i < children.size(); i++) ((SceneNode) children.get(i)).cleanup();
    }
  }
	
  /**
   * Add <code>child</code> to this container
   * @param child The child to add
   * @param z The drawing order index (z)
   */
  public final SceneNode addChild(SceneNode child, float z) {
    return addChild(child, z, child.tag);
  }

  /** 
   * Add an existing child back into its existing location
   * @param child The child to replace
   * @see {@link SceneNode#getChildren()}
   */
  public final SceneNode reAddChild(SceneNode child) {
    return addChild(child, child.zIndex, child.tag);
  }

  /** Add a child to this container */
  public SceneNode addChild(SceneNode child, float zIndex, int tag) {
    // A child already in the list is left as it is; its zIndex and tag are not updated.
    if (!this.children.contains(child)) {
      child.zIndex = zIndex;
      child.parent = this;
      child.tag = tag;
      // enter the child now, if this is within a scene
      if (entered) child.onEnter();
      this.children.add(child);
      zOrderDirty = true;
    }

    return child;
  }

  /** Listen for scene lifecycle events */
  public final void addListener(NodeListener listener) {
    if (listeners == null) listeners = new HashMap();
    if (!listeners.containsKey(listener)) {
      ListenerEntry entry = new ListenerEntry(listener);
      // Entries are scheduled only while entered; onEnter schedules the rest later.
      if (entered) ActionScheduler.getInstance().addEntry(entry);
      listeners.put(listener, entry);
    }
  }

  /** Removes the callbacks registered for the given {@code listener} */
  public final void removeListener(NodeListener listener) {
    if (listener != null && listeners != null) {
      ListenerEntry entry = (ListenerEntry) listeners.get(listener);
      if (entry != null) {
        listeners.remove(listener);
        if (entered) ActionScheduler.getInstance().removeEntry(entry);
      }
    }
	}

  /** Run an action on this node */
  public final void runAction(Action action) {
    // Actions started before the node enters are passed with a flag saying it is not yet in a
    // scene.
    ActionRunner.getInstance().runAction(this, action, !entered);
  }

  /** Run an action on this node after setting its type */
	public final void runAction(Action action, int type) {
	  action.setType(type);
	  ActionRunner.getInstance().runAction(this, action, !entered);
	}

  /** Remove the child with the given {@code tag}, if there is one */
  public final void removeChildByTag(int tag, boolean cleanup) {
    SceneNode child = getChildByTag(tag);
    if (child != null) removeChild(child, cleanup);
  }

  /** Remove a child from this container, optionally cleaning it up */
  public void removeChild(SceneNode child, boolean cleanup) {
    // Unknown or null children are ignored, so removing twice does nothing.
    if (children == null || child == null || !children.contains(child)) return;

    if (children != null && child != null) {
      // The child exits while it still has a parent, and is detached afterwards.
      if (entered) child.onExit();
      if (cleanup) child.cleanup();
      child.parent = null;
      children.remove(child);
    }
  }

  /** Get the child with the specified {@code tag}
   * @return The child with the specified tag if successful, null otherwise */
  public final SceneNode getChildByTag(int tag) {
    if (children == null) return null;

    for (int i = 0; i < children.size(); i++) {
      SceneNode child = (SceneNode) children.get(i);
      if (child.tag == tag) return child;
    }
    return null;
  }

  /** Helper method for converting a given screen location to this element's local parent coordinate space */
  public final FloatPoint toLocalPoint(FloatPoint p) {
    SceneNode parent = this.parent;
    if (parent != null) {
      Matrix matrix = parent.getWorldTransform();
      // This maps the node's own position into world space and takes it off the point.
      float[] pos = new float[2];
      pos[0] = position.x;
      pos[1] = position.y;
      matrix.mapPoints(pos);
      p.x = p.x - pos[0];
      p.y = p.y - pos[1];
      float[] v = new float[9];
      matrix.getValues(v);
      // Only the signs of scale and skew are kept, and translation is dropped. This undoes
      // mirroring but not the size of any scaling.
      if (v[Matrix.MSCALE_X] != 0) v[Matrix.MSCALE_X] = v[Matrix.MSCALE_X] < 0 ? -1 : 1;
      if (v[Matrix.MSCALE_Y] != 0) v[Matrix.MSCALE_Y] = v[Matrix.MSCALE_Y] < 0 ? -1 : 1;
      if (v[Matrix.MSKEW_X] != 0) v[Matrix.MSKEW_X] = v[Matrix.MSKEW_X] < 0 ? -1 : 1;
      if (v[Matrix.MSKEW_Y] != 0) v[Matrix.MSKEW_Y] = v[Matrix.MSKEW_Y] < 0 ? -1 : 1;
      v[Matrix.MTRANS_X] = v[Matrix.MTRANS_Y] = 0;
      matrix.setValues(v);
      pos[0] = p.x; pos[1] = p.y;
      matrix.mapPoints(pos);
      p.x = pos[0]; p.y = pos[1];
    }
    return p;
  }

  /** Set the node's offset position in the scene graph */
  public void setPosition(float x, float y) {
    // The transform is left clean when the position does not change.
    if (this.position.x != x || this.position.y != y) {
      this.position.x = x; this.position.y = y;
      transformDirty = true;
    }
  }

  /** Set the content dimensions used together with the size factors to compute the offset */
  public final void setContentSize(float x, float y) {
    this.contentSize.x = x; this.contentSize.y = y;
    updateOffset();
  }

  /** Set the content dimensions from the given {@link Size} */
  public final void setContentSize(Size s) {
    setContentSize(s.width, s.height);
  }

	/** Set the relative factors applied to the content dimensions to compute the offset */
  public final void setAnchor(float x, float y) {
    this.anchor.x = x;
    this.anchor.y = y;
    updateOffset();
  }

  /**
   * Set the node's rotational angle in degrees. The angle is normalized to
   * 0-360 degrees and mirrored when the scale is negative on one axis.
   * @param degrees the angle in degrees
   */
  public final void setRotation(float degrees) {
    float s = scale.x * scale.y;
    // Maps any angle into 0 to 360, for example -90 becomes 270 and 450 becomes 90.
    float a = (degrees % 360 + 360) % 360;
    // The sign uses the scale at call time; a later scale change does not re-mirror the angle.
    rotation = (s < 0 ? -1 : 1) * a;
    transformDirty = true;
  }

  /** Set the alpha value for this node and its children; values of 255 or more become -1 */
  public void setAlpha (int alpha) {
    // Children get the changed value, so -1 reaches the whole subtree.
    if (alpha >= 255) alpha = -1;
    this.alpha = alpha;
    getPaint().setAlpha(alpha);
    for (int i = 0; i < children.size(); i++) {
      SceneNode node = (SceneNode) children.get(i);
      node.setAlpha(alpha);
    }
  }

  /** Translate the x and y location relative to the node's current position */
  public final void translate(float dx, float dy) {
    float x = this.position.x;
    float y = this.position.y;
    setPosition(x + dx, y + dy);
  }

	/** Set the color used to draw this node and its children */
	public void setColor(int color) {
		this.color = color;
		getPaint().setColor(color);

		for (int i = 0; i < children.size(); i++) {
			SceneNode child = (SceneNode) children.get(i);
	    child.setColor(color);
		}
	}

  /** Lazily create the paint used for drawing */
  public final Paint getPaint() {
    if (paint == null)  {
      // Paints start red and at the node's current alpha until a color is set.
      paint = new Paint(Paint.DITHER_FLAG);
      paint.setAlpha(alpha);
      paint.setColor(Color.RED);
    }

    return paint;
  }

  /**
   * Set whether or not the content is drawn shifted back by the offset.
   * @see #offsetChildren
   */
  public final void setOffsetChildren(boolean offset) {
    this.offsetChildren = offset;
    transformDirty = true;
  }

  /** Set whether the node (and its children) are drawn */
  public final void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** Get the pivot point offset value */
  public final Vector2 getOffset() { return offset; }

  /** Set the x axis scale */
  public final void setScaleX(float x) {
    setScale(x, this.scale.y);
  }
	
  /** Set the y axis scale */
  public final void setScaleY(float y) {
    setScale(this.scale.x, y);
  }

  /** Reset the X and Y scale to be 1f */
  public final void resetScale() { setScale(1f, 1f); }

  /** Scale the node */
  public final void setScale(float x, float y) {
    this.scale.x = x;
    this.scale.y = y;
    updateOffset();
  }

  /** Get the x location */
  public final float getPositionX() { return position.x; }
  /** Get the y location */
  public final float getPositionY() { return position.y; }
  
	/** Get the width set by {@link #setContentSize(float, float)} */
	public final float getContentWidth() { return contentSize.x; }

	/** Get the height set by {@link #setContentSize(float, float)} */
	public final float getContentHeight() { return contentSize.y; }
  
  /** Get the x axis scale */
  public final float getScaleX() { return scale.x; }

  /** Get the y axis scale */
  public final float getScaleY() { return scale.y; }
  
  /** Get the node's rotation in degrees */
  public final float getRotation() { return rotation; }
 
  /** Get this container's sub-levels */
  public final Vector getChildren() {
    return children;
  }

  /** Return the container this node belongs to, or null for the root */
  public final SceneNode getParent() { return parent; }

  /** Get the drawing order index (z) within the parent */
  public final float getZIndex() { return zIndex; }
  
  public void onEnter() {
    for (SceneNode child : (Vector<SceneNode>) children) child.onEnter();
    if (listeners != null) {
      for (NodeListener listener : (Set<NodeListener>) listeners.keySet()) {
        ActionScheduler.getInstance().addEntry((ListenerEntry) listeners.get(listener));
      }
    }
    ActionRunner.getInstance().resumeActions(this);
    entered = true;
  }
  
  public void onExit() {
    if (listeners != null) {
      for (NodeListener listener : (Set<NodeListener>) listeners.keySet()) {
        ActionScheduler.getInstance().removeEntry((ListenerEntry) listeners.get(listener));
      }
    }
    ActionRunner.getInstance().pauseActions(this);
    entered = false;
    if (children != null) {
      for (int i = 0; i < children.size(); i++) ((SceneNode) children.get(i)).onExit();
    }
  }

  /**
   * Stop this node's running actions whose type is {@code type}.
   * @see {@link Action#getType()}
   */
  public final void stopActionsByType(int type) {
    ActionRunner.getInstance().removeByType(type, this);
  }

  /**
   * Set the z-index to 102 and mark the parent's children for re-sorting.
   * 
   * @see {@link SceneNode#getZIndex()}
   */
  public final void bringToFront() {
    // 102 is a fixed z-index; a child with a higher z still draws above this node.
    if (zIndex != 102) {
      zIndex = 102;
      if (parent != null) parent.zOrderDirty = true;
    }
  }

	/** Draw this node and its children, sorted by z-index. */
  public void render(Canvas canvas) {
  	if (!visible) return;

    // This is an insertion sort, stable, so children with equal z keep the order they were added
    // in.
    if (zOrderDirty) {
      zOrderDirty = false;
      // The lock is on the children list, so code changing it from another thread must hold the
      // same lock.
      synchronized (children) {
        for (int i = 1; i < children.size(); i++) {
          SceneNode tmp1 = (SceneNode) children.get(i);
          SceneNode tmp2 = (SceneNode) children.get(i-1);
          if (tmp1.zIndex < tmp2.zIndex) {
            int j = i - 1;
            do { 
              children.set(j + 1, children.get(j));
            } while (--j >= 0 && tmp1.zIndex < ((SceneNode) children.get(j)).zIndex);
            children.set(j + 1, tmp1);
          }
        }
      }
    }

    canvas.save();
    canvas.concat(buildTransform());
      
    // go through children and draw lowest z-orders    
    synchronized (children) {   
      for (SceneNode child : (Vector<SceneNode>) children) {
        // Negative z children draw beneath this node's own content, all others above it.
        if (child.zIndex < 0) child.render(canvas);
      }
      
      canvas.save();
      if (offsetChildren) {
        // Only the node's own drawing shifts by the offset; the children keep the unshifted frame.
        if (offset.x != 0 || offset.y != 0) canvas.translate(-offset.x, -offset.y);
      }
      draw(canvas);
      canvas.restore();
      
      for (SceneNode child : (Vector<SceneNode>) children) {
        if (child.zIndex >= 0) child.render(canvas);
      }
    }
    
    canvas.restore();
  }
  
  /** Draw the current node to the given canvas instance*/
  protected void draw(Canvas canvas) {}
}
