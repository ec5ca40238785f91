package cn.fendedex.assistant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;

/**
 * 商品已卖完：shown instead of a product detail when the ordered product is off the shelf or out
 * of stock. The extras are those of GameInfoActivity (packageName, gameId, gameName,
 * game_image_url and the tab "type": 1 sc, 2/3 cz, 4 account, 5 coin, 6 equipment, 9 leveling),
 * so "看看其他商品" opens the same game on the tab of the same kind of product.
 */
public class NoProductActivity extends BaseProfileActivity implements View.OnClickListener {

    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_product;
    }

    @Override
    protected void initViews() {
        extras = getIntent().getExtras();
        setTitle(extras != null ? extras.getString("gameName") : "");
        Button otherButton = (Button) findViewById(R.id.btn_see_other);
        otherButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_see_other:
                Intent intent = new Intent(this, GameInfoActivity.class);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivity(intent);
                finish();
                break;
        }
    }
}
