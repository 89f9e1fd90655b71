/*
 * Per-frame node listener that ends its transition on the first update it receives;
 * TransitionScene attaches it in startTransition.
 */
package app.transition;

import app.action.NodeListener;

final class FinishListener implements NodeListener {
	private TransitionScene transition;

	FinishListener(TransitionScene transition) {
		this.transition = transition;
	}

	@Override
	public final void update(float delta) {
		transition.finishTransition();
	}
}
