package cn.fendedex.assistant.activity;

import android.content.Intent;

import cn.fendedex.assistant.activity.product.ScreenerActivity;

import java.util.ArrayList;

/**
 * Runs on the UI thread to open ScreenerActivity, passing a copy of the activity's screenerList as
 * the "urls" extra, and then finishes the current activity. It reaches that activity through the
 * task's PullRefreshListener.
 */
class ScreenerLaunchRunnable implements Runnable {

	final ScreenerLaunchTask task;

	ScreenerLaunchRunnable(ScreenerLaunchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Intent intent = new Intent(task.listener.activity, ScreenerActivity.class);
		// A new ArrayList is built because putStringArrayListExtra accepts only an ArrayList.
		ArrayList<String> images = new ArrayList<String>();
		images.addAll(task.listener.activity.screenerList);
		intent.putStringArrayListExtra("urls", images);
		task.listener.activity.startActivity(intent);
		task.listener.activity.finish();
	}
}
