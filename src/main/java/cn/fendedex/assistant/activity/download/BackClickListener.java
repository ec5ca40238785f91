package cn.fendedex.assistant.activity.download;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DownLoadActivity activity;

    BackClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same as the back key: leaves edit mode first, else closes.
        activity.onBackPressed();
    }
}
