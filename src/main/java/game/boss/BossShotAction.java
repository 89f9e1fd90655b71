/*
 * The first boss's type-3 animation action on sequence 1, chosen below 30% life.
 */
package game.boss;

import app.animation.IntervalAction;

final class BossShotAction extends IntervalAction {

	final Boss boss;

	BossShotAction(Boss boss) {
		super(1, -1);
		this.boss = boss;
	}

	@Override
	public final int getType() {
		return 3;
	}
}
