/*
 * Runs the scheduled start-up work. It sends the init request, and only if that succeeds does it
 * upload the device report and pass the stored or newly created id to the callback. A null
 * callback is allowed at both points.
 */
package cn.fendedex.zeus.validatorsdk;

import cn.fendedex.zeus.validatorsdk.http.report.DeviceReport;
import cn.fendedex.zeus.validatorsdk.http.report.InitRequest;
import cn.fendedex.zeus.validatorsdk.storage.IdStore;

final class InitCallbackRunner implements Runnable {
    private final IInitCallback callback;

    InitCallbackRunner(IInitCallback callback) {
        this.callback = callback;
    }

	@Override
    public final void run() {
        if (InitRequest.init() == false) {
	        if (this.callback != null) {
	        	this.callback.fail();
	        }
	        return;
        }
        DeviceReport.upload();
        if (this.callback != null) {
        	this.callback.succ(IdStore.loadOrCreateId());
        }
    }
}
