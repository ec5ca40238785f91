/*
 * Turns cumulative byte counts into bytes per second. Callers check isIntervalElapsed, then call
 * updateTotal, then getSpeed, which divides by the elapsed time from the last check.
 */
package cn.fendedex.assistant.util.download;

public class SpeedCalculator {

    private long lastTickTime = 0;

    private long lastTotal = 0;

    private long elapsedMillis=0;

    private long deltaBytes=0;

    /**
     * 计算速度的时间间隔（毫秒）
     */
    private long intervalMillis = 1000;

    public SpeedCalculator() {
    }

    public SpeedCalculator(long timeInterval){
        this.intervalMillis=timeInterval;
    }

    public void setIntervalMillis(long timeInterval) {
        this.intervalMillis = timeInterval;
    }

    /**
     * 判断时间间隔是否已经到了
     */
    public boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();

        // Updated on every call, even when the interval has not passed yet.
        elapsedMillis= now- lastTickTime;

        // Because lastTickTime starts at 0, the first call always passes.
        if (elapsedMillis >= intervalMillis) {
            lastTickTime = now;
            return true;
        }

        return false;
    }

    /**
     * 获得速度
     * @return 字节/秒 bytes per second
     */
    public long getSpeed() {
        // Example: 2048 bytes over 1000 ms gives 2048; an elapsed time of 0 throws
        // ArithmeticException.
        return deltaBytes * 1000 / elapsedMillis;
    }

    /**
     * 设置累计下载的字节数，由这些字节数和上次的差值计算速度
     * @param total 累计下载的字节数
     */
    public void updateTotal(long total){
        deltaBytes=total-lastTotal;
        lastTotal=total;
    }

    /**
     * 重置基准值
     * @param total 累计下载的字节数
     */
    public void setBaseline(long total){
        lastTotal=total;
    }
}
