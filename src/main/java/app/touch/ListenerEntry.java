package app.touch;

/**
 * Pairs a listener with its dispatch priority; lower values are asked first.
 */
final class ListenerEntry {
	TouchListener listener;
	int priority;

	public ListenerEntry(TouchListener l, int priority) {
		this.listener = l;
		this.priority = priority;
	}
}
