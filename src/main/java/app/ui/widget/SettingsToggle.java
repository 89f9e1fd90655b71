/*
 * A toggle button tied to the music setting instead of the sound setting. Its initial flag, its on
 * state and each switch all read or write the music manager.
 */
package app.ui.widget;

import app.geom.Sprite;
import app.music.MusicManager;

public final class SettingsToggle extends ToggleButton
{
  public SettingsToggle(Sprite paramSprite1, Sprite paramSprite2)
  {
    super(paramSprite1, paramSprite2);
    // Replaces the sound flag that the base constructor stored.
    this.enabled = MusicManager.getInstance().isEnabled();
  }

  @Override
  public final boolean isOn()
  {
    return MusicManager.getInstance().isEnabled();
  }

  @Override
  public final void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
    MusicManager.getInstance().setEnabled(paramBoolean);
  }
}
