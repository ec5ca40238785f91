/*
 * Background thread that posts a five-step countdown to the detail alert's handler, one what=1
 * message per second carrying the seconds left (5 down to 1), then sends what=2.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.os.Message;

class CountdownThread extends Thread {
	final CreateOrderCallback orderCallback;

	CountdownThread(CreateOrderCallback callback) {
		orderCallback = callback;
	}

	@Override
	public void run() {
		for (int i = 5; i > 0; i--) {
			Message message = Message.obtain();
			message.what = 1;
			message.arg1 = i;
			orderCallback.detail.handler.sendMessage(message);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// create and open chat windows
		orderCallback.detail.handler.sendEmptyMessage(2);
	}
}
