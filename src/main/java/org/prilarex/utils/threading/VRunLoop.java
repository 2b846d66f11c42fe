package org.prilarex.utils.threading;

import java.util.LinkedList;

/** One daemon worker thread running queued actions in order, one at a time. */
public class VRunLoop {
	private final LinkedList<Runnable> mActions = new LinkedList<Runnable>();
	private Thread mThread;
	private boolean mStopped;

	public synchronized void start() {
		if (mThread != null || mStopped)
			return;
		mThread = new Thread(new Runnable() {
			public void run() {
				loop();
			}
		}, "VRunLoop");
		mThread.setDaemon(true);
		mThread.start();
	}

	public synchronized void addAction(Runnable action) {
		if (mStopped)
			return;
		mActions.add(action);
		notifyAll();
	}

	/** Drops a queued action that has not started yet. */
	public synchronized void removeAction(Runnable action) {
		mActions.remove(action);
	}

	/** Ends the worker after its current action; queued actions are dropped. */
	public synchronized void stop() {
		mStopped = true;
		mActions.clear();
		notifyAll();
	}

	private void loop() {
		while (true) {
			Runnable action;
			synchronized (this) {
				while (!mStopped && mActions.isEmpty())
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				if (mStopped)
					return;
				action = mActions.removeFirst();
			}
			try {
				action.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
