package cn.fendedex.assistant.floatview;

/**
 * Closes the web alert on the main thread when the page asks for it.
 */
class CloseAlertRunnable implements Runnable {
    final WebAlert owner;

    CloseAlertRunnable(WebAlert webAlert) {
        this.owner = webAlert;
    }

    @Override
    public void run() {
        owner.hideLoading();
        owner.close();
    }
}
