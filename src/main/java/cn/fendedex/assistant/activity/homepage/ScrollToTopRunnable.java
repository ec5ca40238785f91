/*
 * Scrolls the sell fragment's scroll view to the top, reaching it through the layout listener that
 * posted this runnable.
 */
package cn.fendedex.assistant.activity.homepage;

class ScrollToTopRunnable implements Runnable {
    final LayoutScrollListener layoutListener;

    ScrollToTopRunnable(LayoutScrollListener layoutListener) {
        super();
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        layoutListener.fragment.scrollView.scrollTo(0, 0);
    }
}
