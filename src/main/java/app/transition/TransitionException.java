/*
 * Unchecked error thrown when a transition is built toward the screen already shown.
 */
package app.transition;

final class TransitionException extends RuntimeException {
	public TransitionException(String detailMessage) {
		super(detailMessage);
	}

}
