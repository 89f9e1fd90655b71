/*
 * The first boss's type-3 animation action on sequence 0, chosen at or above 30% life.
 */
package game.boss;

import app.animation.IntervalAction;

final class BossSpreadAction extends IntervalAction {

	final Boss boss;

	BossSpreadAction(Boss boss) {
		super(0, -1);
		this.boss = boss;
	}

	@Override
	public final int getType() {
		return 3;
	}
}
