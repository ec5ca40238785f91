package cn.fendedex.assistant.floatview;

/**
 * Posted 1 s after the logo becomes visible: fetches the text link to show beside the logo.
 */
class ShowTipRunnable implements Runnable {
    private final FloatViewImg owner;

    ShowTipRunnable(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void run() {
        this.owner.requestTxtLinks();
    }
}
