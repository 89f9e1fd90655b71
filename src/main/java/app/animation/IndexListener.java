package app.animation;

/**
 * Receives the frame position each time the current frame changes.
 */
public interface IndexListener {
  /** Called with the column and row of the current frame. */
  void onIndexChanged(int column, int row);
}
