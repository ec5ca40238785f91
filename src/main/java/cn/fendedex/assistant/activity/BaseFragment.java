/*
 * Base fragment that owns at most one LoadingDialog at a time, creating it lazily on the first
 * showLoading call and reusing it for later messages. hideLoading only dismisses it, while
 * onDestroy destroys and drops it.
 */
package cn.fendedex.assistant.activity;

import android.support.v4.app.Fragment;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.LoadingDialog;

/**
 * 所有页面 Fragment 的基类：提供加载中提示框。
 * 子类自己在 onCreateView 里加载布局。
 */
public class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    /** 显示默认文字的加载框 */
    public void showLoading() {
        // A detached fragment has no activity, and getString would throw here, so the call does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        showLoading(getString(R.string.nulijiazaizhong));
    }

    /** 显示带文字的加载框 */
    public void showLoading(String message) {
        if (getActivity() == null) {
            return;
        }
        // Created on the first call and reused afterwards, so repeated calls change the text of
        // the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showMessage(message);
    }

    /** 关闭加载框 */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.destroy();
            // Cleared so that a later showLoading builds a new dialog instead of using the
            // destroyed one.
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
