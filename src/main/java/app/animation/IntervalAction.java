/*
 * Plays an AnimationPlayer target at a fixed frame interval. start begins playback at the given
 * column and row, update turns accumulated time into frame advances, isDone reports the player's
 * finished flag, and finish clears its listeners.
 */
package app.animation;

import app.action.Action;

public class IntervalAction extends Action {

	private int column, row;
	/** Time accumulated since the last frame advance */
	private float elapsed;
	private float interval;

	/**
	 * The default interval is 0.1, in the same time units as dt.
	 */
	public IntervalAction(int column, int row) {
		this(column, row, 0.1f);
	}

	private IntervalAction(int column, int row, float interval) {
		super();
		this.column = column;
		this.row = row;
		this.interval = interval;
	}

	@Override
	public final void update(float dt) {
		// With an interval of 0.1 and a dt of 0.25, the player advances twice and 0.05 carries
		// over to the next update.
		elapsed += dt;
		// advance as many frames as possible to catch up with the elapsed time
		while (elapsed >= interval) {
			((AnimationPlayer) target).advance();
			elapsed -= interval;
		}
	}

	@Override
	public final void start(SceneNode target) {
		super.start(target);
		((AnimationPlayer) target).start(column, row);
		// Resetting here keeps time left over from an earlier run from advancing the new run at
		// once.
		elapsed = 0;
	}

	@Override
	public final boolean isDone() {
		return ((AnimationPlayer) target).finished;
	}

  public final void finish() {
		((AnimationPlayer) target).clearListeners();
	}

	@Override
	public final Action copy() {
		// The copy keeps column, row and interval but not the elapsed time.
		return new IntervalAction(column, row, interval);
	}

}
