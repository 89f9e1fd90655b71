/*
 * Lazily created singleton that keeps touch listeners in a copy-on-write list sorted by ascending
 * priority. It offers each key or touch event to them in that order until one returns true. Adding
 * a listener that is already registered is ignored, and removal matches by identity. While the
 * dispatcher is disabled nothing is dispatched and false is returned; TransitionScene switches it
 * off and on around a transition.
 */
package app.touch;

import android.view.MotionEvent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TouchDispatcher {

	// 单例实例
	private static TouchDispatcher instance;

	// 监听器列表
	private CopyOnWriteArrayList listeners;

	// 分发开关
	private boolean enabled;

	private TouchDispatcher() {
		this.enabled = true;
		this.listeners = new CopyOnWriteArrayList();
	}

	public static TouchDispatcher getInstance() {
		if (instance == null) {
			instance = new TouchDispatcher();
		}
		return instance;
	}

	public final void removeListener(TouchListener l) {
		// Copy-on-write iteration walks a snapshot, so removing inside the loop is allowed; only
		// the first matching entry is removed.
		for (ListenerEntry e : ((CopyOnWriteArrayList<ListenerEntry>) listeners)) {
			if (e.listener == l) {
				listeners.remove(e);
				return;
			}
		}
	}

	public final void addListenerWithPriority(TouchListener l, int priority) {
		for (ListenerEntry e : ((CopyOnWriteArrayList<ListenerEntry>) listeners)) {
			if (e.listener == l) {
				return;
			}
		}

		// The index is the count of entries with strictly lower priority, so a new listener goes
		// after lower ones and ahead of existing ones of equal priority. Example: with priorities
		// [0,0,5], adding priority 0 gives index 0, ahead of both zeros, and adding 5 gives index
		// 2.
		int insertIndex = 0;
		for (ListenerEntry e : ((CopyOnWriteArrayList<ListenerEntry>) listeners)) {
			if (e.priority < priority) {
				insertIndex++;
			}
		}
		listeners.add(insertIndex, new ListenerEntry(l, priority));
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	// 分发键盘事件
	public final boolean dispatchKey(int keyCode) {
		boolean handled = false;
		if (enabled) {
			Iterator itr = listeners.iterator();
			while (true) {
				if (!itr.hasNext()) {
					break;
				}

				TouchListener l = ((ListenerEntry) itr.next()).listener;
				handled = l.onKey(keyCode);
				if (handled) {
					break;
				}
			}

			// Blocks the caller for up to 20 ms after every enabled dispatch, which throttles the
			// event rate; an interrupt is printed and then ignored.
			synchronized (this) {
				try {
					wait(20L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return handled;
	}

	// 分发触摸事件
	public final boolean dispatchTouch(MotionEvent e) {
		boolean handled = false;
		if (enabled) {
			TouchListener l;
			Iterator itr;
			// Only down, move and up are routed. Other actions reach no listener, but they still
			// incur the wait and return false.
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				itr = listeners.iterator();
				while (true) {
					if (!itr.hasNext()) {
						break;
					}

					l = ((ListenerEntry) itr.next()).listener;
					handled = l.onDown(e);
					if (handled) {
						break;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				itr = listeners.iterator();
				while (true) {
					if (!itr.hasNext()) {
						break;
					}
					l = ((ListenerEntry) itr.next()).listener;
					handled = l.onMove(e);
					if (handled) {
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				itr = listeners.iterator();
				while (true) {
					if (!itr.hasNext()) {
						break;
					}
					l = ((ListenerEntry) itr.next()).listener;
					handled = l.onUp(e);
					if (handled) {
						break;
					}
				}
				break;
			default:
				break;
			}

			synchronized (this) {
				try {
					wait(20L);
				} catch (InterruptedException exc) {
					exc.printStackTrace();
				}
			}
		}
		return handled;
	}

	public final void clear() {
		listeners.clear();
	}

	public final void addListener(TouchListener l) {
		addListenerWithPriority(l, 0);
	}
}
