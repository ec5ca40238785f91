/*
 * Starts a download when the detail header's button is tapped, passing the adapter's page name and
 * the bound game's name, picture and download URL.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

class DownloadClickListener implements View.OnClickListener {

    final DetailAdapter adapter;
    final GetGameDetailModel data;

    DownloadClickListener(DetailAdapter adapter, GetGameDetailModel data) {

        this.adapter = adapter;

        this.data = data;
    }

    @Override
    public void onClick(View v) {
        DownloadHelper.addDownloadTaskWithName(adapter.pageName, data.getGame_name(), data.getGame_pic(), data.getDownload_url(), adapter.context);
    }
}
