package cn.fendedex.assistant.floatview;

/**
 * Shows the page's progress message in the panel's loading box, on the main thread.
 */
class ProgressMessageRunnable implements Runnable {
    final WebAlert owner;
    final String message;

    ProgressMessageRunnable(WebAlert webAlert, String message) {
        this.owner = webAlert;
        this.message = message;
    }

    @Override
    public void run() {
        owner.showToast(message);
    }
}
