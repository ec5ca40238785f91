package cn.fendedex.assistant.floatview.zhanghao;

/**
 * Waits until every capture still loading has reported back, then sends MSG_FINISH_SHOOT so the
 * handler plays the shot animation (or skips it after a failed load) and shows the alert again.
 */
class ShotFinishThread extends Thread {

	final ShotClickListener owner;

	ShotFinishThread(ShotClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			while (owner.alert.loadingCount > 0) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			// An interrupt only ends the wait early; the finish message is still sent.
		}
		owner.alert.uiHandler.sendEmptyMessage(ScreenShotAlert.MSG_FINISH_SHOOT);
	}
}
