/*
 * Polls the foreground package once a second while service.running is true and turns changes into
 * handler messages for FloatViewService: what 10 for a newly seen whitelisted package, 30 when the
 * current one returns, and 20 when a non-whitelisted one appears. The shared ready flag makes each
 * message fire once per transition rather than on every tick.
 */
package cn.fendedex.assistant.service;

import android.os.Message;

import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.StringUtils;

class ForegroundAppWatcher implements Runnable {

    final FloatViewService service;

    ForegroundAppWatcher(FloatViewService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while(service.running) {
            try {
                // An interrupt only cuts this sleep short; the loop ends only when service.running
                // turns false.
                Thread.sleep(1000L);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }

            String currentPackage = service.getTopPackage();
            if(StringUtils.isEmpty(currentPackage))
                continue;
            if(AppContext.whiteListMap.containsKey(currentPackage)) { // 在游戏中
                // 前台为指定包名时移除视图
                if(currentPackage.equals(AppContext.qstorePackage))
                    service.removeAllViews();
                if(service.currentPackage.equals(currentPackage)) {
                    if(!service.ready) {
                        // 切回此游戏，重新显示
                        Message msg = Message.obtain();
                        msg.what = 30;
                        msg.obj = currentPackage;
                        service.handler.sendMessage(msg);
                    }
                } else {
                    // 切换到其他游戏
                    service.currentPackage = currentPackage;
                    Message msg = Message.obtain();
                    msg.what = 10;
                    msg.obj = currentPackage;
                    service.handler.sendMessage(msg);
                }
                // Set after every whitelisted sighting, so game A seen on two ticks sends 10 once,
                // then nothing more until A leaves and comes back.
                service.ready = true;
            } else { // 不处于游戏中
                if(service.ready) {
                    service.ready = false;
                    Message msg = Message.obtain();
                    msg.what = 20;
                    msg.obj = currentPackage;
                    service.handler.sendMessage(msg);
                }
            }
        }
    }

}
