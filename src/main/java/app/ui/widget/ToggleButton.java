/*
 * A button sprite whose clicks flip the sound manager's enabled setting and whose drawing shows
 * that state. Three shared bitmaps are loaded once for the class and scaled by the global factors:
 * a frame for the idle state, a body for the pressed state, and an overlay drawn whenever isOn is
 * false. Clicking and drawing go through isOn and setEnabled, so a subclass that overrides those
 * two methods controls a different setting.
 */
package app.ui.widget;

import app.core.GameConfig;
import app.scene.BitmapCache;
import app.sound.SoundManager;
import app.geom.Sprite;
import app.sprite.BitmapSprite;

import android.graphics.Canvas;
import android.util.Log;

public class ToggleButton extends BitmapSprite
{
  private static Sprite bodyIcon;
  private static Sprite headerIcon;
  private static Sprite stateIcon;
  protected boolean enabled;

  /**
   * Runs when the class is first used, so the GameConfig scale factors must hold their final
   * values by then; later changes to them are not picked up.
   */
  static
  {
    headerIcon = BitmapCache.getScaledBitmap(16, GameConfig.scaleX, GameConfig.scaleY);
    bodyIcon = BitmapCache.getScaledBitmap(17, GameConfig.scaleX, GameConfig.scaleY);
    stateIcon = BitmapCache.getScaledBitmap(4, GameConfig.scaleX, GameConfig.scaleY);
  }

  public ToggleButton(Sprite paramSprite1, Sprite paramSprite2)
  {
    super(paramSprite1, paramSprite2, (byte)0);
    this.enabled = false;
    this.enabled = SoundManager.getInstance().isEnabled();
  }

  // Overlay drawn while the option is switched off
  private void drawState(Canvas paramCanvas)
  {
    if (isOn())
      return;
    paramCanvas.drawBitmap(stateIcon.getBitmap(), GameConfig.scaleHorizontal(32.0F), GameConfig.scaleVertical(27.0F), getPaint());
  }

  public boolean isOn()
  {
    return SoundManager.getInstance().isEnabled();
  }

  @Override
  public final void setImage(Sprite paramSprite)
  {
    this.normalBitmap = paramSprite;
    // The content size comes from the frame bitmap rather than the new image, and both draw
    // methods centre the image inside that box.
    setContentSize(headerIcon.getBounds());
    updateBounds();
  }

  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
    SoundManager.getInstance().setEnabled(paramBoolean);
  }

  @Override
  protected final void drawIdle(Canvas paramCanvas)
  {
    paramCanvas.drawBitmap(headerIcon.getBitmap(), -4.0F * GameConfig.scaleX, 8.0F * GameConfig.scaleY, getPaint());
    paramCanvas.save();
    // Centres the normal bitmap inside the button's content box.
    paramCanvas.translate((getContentWidth() - this.normalBitmap.getBitmap().getWidth()) / 2.0F, (getContentHeight() - this.normalBitmap.getBitmap().getHeight()) / 2.0F);
    super.drawIdle(paramCanvas);
    paramCanvas.restore();
    drawState(paramCanvas);
  }

  @Override
  public final void notifyClicked()
  {
    super.notifyClicked();
    // Reads the current state and writes its opposite through the overridable methods, so a
    // subclass toggles its own setting.
    setEnabled(!isOn());
    SoundManager.getInstance().play((short)391);
    // The state is logged after the toggle, so the logged value is the new one.
    Log.e("", String.format("%b,%s", new Object[] { Boolean.valueOf(isOn()), "--------------------------- activate" }));
  }

  @Override
  protected final void drawPressed(Canvas paramCanvas)
  {
    // This translate comes before save, so restore does not undo it and the state overlay drawn
    // afterwards is shifted too.
    paramCanvas.translate(GameConfig.scaleHorizontal(-2.0F), GameConfig.scaleVertical(8.0F));
    paramCanvas.drawBitmap(bodyIcon.getBitmap(), GameConfig.scaleHorizontal(1.0F), GameConfig.scaleVertical(5.0F), getPaint());
    paramCanvas.save();
    paramCanvas.translate((getContentWidth() - this.normalBitmap.getBitmap().getWidth()) / 2.0F, (getContentHeight() - this.normalBitmap.getBitmap().getHeight()) / 2.0F);
    super.drawIdle(paramCanvas);
    // The image is drawn through drawIdle, and then the parent's pressed drawing is layered on top
    // of it.
    super.drawPressed(paramCanvas);
    paramCanvas.restore();
    drawState(paramCanvas);
  }
}
