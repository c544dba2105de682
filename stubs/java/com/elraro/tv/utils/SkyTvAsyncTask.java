/* Stand-in for the TV framework's delayed tasks: runs a task by id on the main looper; a newer task with the same id overrides a pending one. */
package com.elraro.tv.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SkyTvAsyncTask {
	public interface IAsyncTask {
		void doAsyncTask(Object param);

		void onAsyncTaskBeOverride(Object param);
	}

	private static SkyTvAsyncTask instance = null;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, Pending> pending = new HashMap<Integer, Pending>();

	public static synchronized SkyTvAsyncTask getInstance() {
		if (instance == null) {
			instance = new SkyTvAsyncTask();
		}
		return instance;
	}

	private class Pending implements Runnable {
		final int id;
		final IAsyncTask task;
		final Object param;

		Pending(int id, IAsyncTask task, Object param) {
			this.id = id;
			this.task = task;
			this.param = param;
		}

		@Override
		public void run() {
			synchronized (pending) {
				if (pending.get(id) != this) {
					return;
				}
				pending.remove(id);
			}
			task.doAsyncTask(param);
		}
	}

	/**
	 * Runs task.doAsyncTask(param) on the main looper after delayMs. If a task with this id is
	 * still waiting: with override it is cancelled and told through onAsyncTaskBeOverride, else
	 * the new task is dropped.
	 */
	public void runAsyncTask(int id, IAsyncTask task, Object param, long delayMs, boolean override) {
		Pending old;
		Pending p = new Pending(id, task, param);
		synchronized (pending) {
			old = pending.get(id);
			if (old != null && !override) {
				return;
			}
			if (old != null) {
				handler.removeCallbacks(old);
			}
			pending.put(id, p);
		}
		if (old != null) {
			old.task.onAsyncTaskBeOverride(old.param);
		}
		handler.postDelayed(p, delayMs);
	}
}
