/*
 * Shows every game of a voucher in a plain GridView, using only the list passed in the "datas"
 * extra and making no request of its own. GameListAdapter gets true as its third argument.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;

import java.util.List;

public class MyVoucherMoreGameActivity extends BaseActivity {

    private ImageButton titleKefuButton;
    private GridView gameGrid;
    private GameListAdapter adapter;
    private List<MyVoucherListModel.Game> games;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voucher_moregame);
        titleKefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
        titleKefuButton.setVisibility(View.GONE);

        gameGrid = (GridView) findViewById(R.id.egv_game);
        // The cast checks only that the extra is a List, not its element types, and an absent
        // extra yields null.
        games = (List<MyVoucherListModel.Game>) this.getIntent().getSerializableExtra("datas");

        adapter = new GameListAdapter(this, games, true);
        gameGrid.setAdapter(adapter);
    }
}
