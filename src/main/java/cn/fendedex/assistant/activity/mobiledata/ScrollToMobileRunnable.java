/*
 * Smooth-scrolls the scroll view to the Y position of rlMobileEdit; the float coordinate is
 * truncated to int.
 */
package cn.fendedex.assistant.activity.mobiledata;

class ScrollToMobileRunnable implements Runnable {
  final MobileDataRechargeActivity activity;

  ScrollToMobileRunnable(MobileDataRechargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.scrollView.smoothScrollTo(0, ((int)activity.rlMobileEdit.getY()));
  }
}
