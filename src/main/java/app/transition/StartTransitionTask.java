package app.transition;

/**
 * Runs startTransition once the fade-out ends, arming the finish step.
 */
final class StartTransitionTask implements Runnable {
	private SceneTransition transition;

	StartTransitionTask(SceneTransition transition) {
		this.transition = transition;
	}

	@Override
	public final void run() {
		transition.startTransition();
	}
}
