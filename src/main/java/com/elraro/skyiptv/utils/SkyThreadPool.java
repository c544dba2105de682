package com.elraro.skyiptv.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared pools: addTask runs tasks concurrently, addScheduledTask repeats a task. A shut pool
 * lets its running tasks finish, and the next add starts a new one.
 */
public class SkyThreadPool {
	private static ExecutorService mThreadPool = null;
	private static ScheduledExecutorService mScheduledThreadPool = null;

	public static synchronized void addTask(Runnable task) {
		if (mThreadPool == null) {
			mThreadPool = Executors.newCachedThreadPool();
		}
		mThreadPool.execute(task);
	}

	/**
	 * Runs the task every periodMs, the first time after periodMs, until
	 * shutDownScheduledThreadPool.
	 */
	public static synchronized void addScheduledTask(Runnable task, long periodMs) {
		if (mScheduledThreadPool == null) {
			mScheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
		}
		mScheduledThreadPool.scheduleAtFixedRate(task, periodMs, periodMs, TimeUnit.MILLISECONDS);
	}

	public static synchronized void shutDownThreadPool() {
		if (mThreadPool != null) {
			mThreadPool.shutdown();
			mThreadPool = null;
		}
	}

	public static synchronized void shutDownScheduledThreadPool() {
		if (mScheduledThreadPool != null) {
			mScheduledThreadPool.shutdown();
			mScheduledThreadPool = null;
		}
	}
}
