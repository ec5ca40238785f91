/*
 * Floating picker that lists the subtypes of one game in a grid. build wires the grid to the
 * subtypes list, shows the spinner and sends a single request. onSuccess fills the list. A tap is
 * handled by SubtypeItemClickListener, which reads subtypes and resultHandler. The back button
 * only closes the view.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.ChannelAdapter2;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;

import java.util.ArrayList;
import java.util.List;

public class SubtypeView extends FvBaseView implements View.OnClickListener,
        HttpCallback {

    private FendedexHttpService api;
    /**
     * Backing list shared with the adapter and with SubtypeItemClickListener, which reads the
     * tapped index from it.
     */
    List<SubtypeInfo> subtypes;
    private GridView subtypeGrid;
    private ChannelAdapter2 subtypeAdapter;
    private ProgressBar progressBar;
    private TextView backButton;

    /**
     * Key passed to api.submit and checked in onSuccess and onError.
     */
    private final int REQUEST_SUBTYPES = 0;

    private final int REQUEST_CHANNEL = 0;
    private final int REQUEST_GAME = 1;

    private String gameId;
    /**
     * Receives the chosen subtype as a message with what 2.
     */
    Handler resultHandler;

    public SubtypeView(Context context, String gameId, Handler resultHandler) {
        super(context);

        this.gameId = gameId;
        this.resultHandler = resultHandler;
    }

    @Override
    public void build() {
        this.inflateLayout(R.layout.fv_game_subtype);
        backButton = (TextView) this.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // The view registers itself as the callback for the reply.
        api = new FendedexHttpService(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        subtypes = new ArrayList<SubtypeInfo>();
        subtypeGrid = (GridView) this.findViewById(R.id.channel_gridview);
        subtypeAdapter = new ChannelAdapter2(getContext(), subtypes);
        subtypeGrid.setAdapter(subtypeAdapter);
        subtypeGrid.setOnItemClickListener(new SubtypeItemClickListener(this));

        // The spinner is shown before the request and hidden by onRequestFinished, onSuccess or
        // onError.
        progressBar.setVisibility(View.VISIBLE);
        requestSubtypes();
    }

    private void requestSubtypes() {
        // 获取游戏子分类
        ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
        param.setPackage_code("");
        param.setGame_id(gameId);
        param.setType("3");
        api.submit(REQUEST_SUBTYPES, "product.get_product_subtype", param,
                ProductSubtypeModel.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_button:
            this.close();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRequestFinished(int key, Object... params) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int key, Object response, Object... tag)
            throws Exception {
        progressBar.setVisibility(View.GONE);

        switch (key) {
        case REQUEST_SUBTYPES:
            ProductSubtypeModel model = (ProductSubtypeModel) response;

            // A null model changes nothing. A null or empty list keeps the previous subtypes but
            // still redraws the grid.
            if (model != null) {
                List<SubtypeInfo> data = model.getAccount();
                if (data != null && data.size() > 0) {
                    subtypes.clear();
                    subtypes.addAll(data);
                }

                subtypeAdapter.notifyDataSetChanged();
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void onError(int key, Exception error, Object... tag) {
        progressBar.setVisibility(View.GONE);

        switch (key) {
        case REQUEST_SUBTYPES:
            // Shows a toast and leaves the grid as it was.
            AppHelper.showToast("暂无渠道信息");
        default:
            break;
        }
    }
}
