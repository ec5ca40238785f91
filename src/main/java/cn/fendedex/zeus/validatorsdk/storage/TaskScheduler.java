/*
 * Runs the SDK's tasks one at a time, in the order they were scheduled, on one background thread.
 */
package cn.fendedex.zeus.validatorsdk.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在SDK的后台线程上依次执行任务
 */
public final class TaskScheduler {
	/**
	 * The executor is never shut down here, so a slow task holds back every later one.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void schedule(Runnable task) {
		executor.execute(task);
	}
}
