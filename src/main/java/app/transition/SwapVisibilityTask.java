/*
 * Runnable run midway through a SceneTransition to show the incoming scene and hide the outgoing
 * one.
 */
package app.transition;

final class SwapVisibilityTask implements Runnable {
	private SceneTransition transition;

	SwapVisibilityTask(SceneTransition transition) {
		this.transition = transition;
	}

	@Override
	public final void run() {
		transition.swapVisibility();
	}
}
