/*
 * Tabbed float panel for one game, registered globally as AppContext.floatMain. Each tab's plate
 * is built on first use, added to the panel once and then shown, either by initTabs and
 * selectDefaultTab or by the per-tab click listeners, which read the same plate fields. Which tab
 * opens first depends on whether the game has coins. Each time the panel becomes visible it closes
 * any globally open plate. If a matching order is pending, it jumps to the user-center tab with
 * that order's chat open; otherwise, if a red packet was pushed, it jumps there with the
 * red-packet list open.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.floatview.base.FvBaseMain;
import cn.fendedex.assistant.floatview.dingdan.OrderChatView;
import cn.fendedex.assistant.floatview.recharge.GameAccountPlate;
import cn.fendedex.assistant.floatview.redpacket.FvViewRedpackList;
import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;
import cn.fendedex.assistant.floatview.youxibi.CoinListPlate;
import cn.fendedex.assistant.floatview.zhanghao.ZhanghaoTabPlate;
import cn.fendedex.assistant.service.PushMsgHandler;

public class FloatViewMainPanel extends FvBaseMain {

    private RadioButton accountRadio;
    private RadioButton userCenterRadio;
    private RadioButton rechargeRadio;
    private RadioButton coinRadio;
    ZhanghaoTabPlate zhanghaoView; // 登录账号
    GameAccountPlate productAlertView; // 点卡/直充
    FvPlateUserCenter userCenterView; // 个人中心
    CoinListPlate youxibiView; // 游戏币
    boolean initialized = false;
    GameWhite gameWhite;

    public FloatViewMainPanel(Context context, GameWhite gameWhite) {
        super(context);

        // Published before the tabs are built, so other code can reach this panel through
        // AppContext.
        AppContext.floatMain = this;
        // Must be assigned before initTabs, which reads isHaveCoin and the game's ids from it.
        this.gameWhite = gameWhite;
        initTabs();
    }


    private void initTabs() {
        // recharge
        rechargeRadio = (RadioButton)findViewById(R.id.btn_cz);
        rechargeRadio.setOnClickListener(new TopupClickListener(this));

        // youxibi
        coinRadio = (RadioButton)findViewById(R.id.btn_yxb);
        View yxbSplit = findViewById(R.id.btn_yxb_split);

        // A game with coins gets the coin tab as its default; otherwise the coin tab and its
        // divider are hidden, the coin tab gets no click listener, and the recharge tab opens
        // first.
        if(this.gameWhite.isHaveCoin){
            coinRadio.setOnClickListener(new CoinClickListener(this));

            // The null check means a later call reuses this plate instead of adding a second copy.
            if (youxibiView == null) {
                youxibiView = new CoinListPlate(getContext(), gameWhite.packageName, gameWhite.gameId,gameWhite.gameName);
                addPlate(youxibiView);
            }
                coinRadio.setChecked(true);
                showPlate(youxibiView);

        }else{
            coinRadio.setVisibility(View.GONE);
            yxbSplit.setVisibility(View.GONE);
            if(productAlertView == null){
                productAlertView = new GameAccountPlate(getContext(),gameWhite.packageName, gameWhite.gameId, gameWhite.channelId);
                addPlate(productAlertView);
            }
            rechargeRadio.setChecked(true);
            showPlate(productAlertView);
        }

        // account
        accountRadio = (RadioButton)findViewById(R.id.btn_zh);
        accountRadio.setOnClickListener(new ZhanghaoClickListener(this));
        // usercenter
        userCenterRadio = (RadioButton)findViewById(R.id.btn_usercenter);
        userCenterRadio.setOnClickListener(new UserCenterClickListener(this));
    }

    /**
     * Repeats the default-tab choice made in initTabs and reuses any plates already built;
     * coinRadio is touched only on the branch where it was left visible.
     */
    public void selectDefaultTab() {
        if(this.gameWhite.isHaveCoin){
            if (youxibiView == null) {
                youxibiView = new CoinListPlate(getContext(), gameWhite.packageName, gameWhite.gameId,gameWhite.gameName);
                addPlate(youxibiView);
            }
            coinRadio.setChecked(true);
            showPlate(youxibiView);

        }else{
            if(productAlertView == null){
                productAlertView = new GameAccountPlate(getContext(),gameWhite.packageName, gameWhite.gameId, gameWhite.channelId);
                addPlate(productAlertView);
            }
            rechargeRadio.setChecked(true);
            showPlate(productAlertView);
        }
    }

    /**
     * 面板打开时悬浮消息随之隐藏，把消息文字作为提示显示出来
     */
    public void showTip() {
        // Needs AppContext.messageView, which the FloatViewMessage constructor sets.
        AppHelper.showToast(AppContext.messageView.getText());
    }

    @Override
    public void setVisibility(int visibility) {
        // The superclass change is applied first; the routing below runs only when the panel is
        // being shown.
        super.setVisibility(visibility);

        if(visibility == VISIBLE){
            // Any plate left open globally is closed and its reference cleared before the panel
            // shows.
            if(AppContext.plate != null){
                AppContext.plate.close();
                AppContext.plate = null;
            }

            // A pending order for this same game package wins over a pushed red packet; in that
            // case the red-packet flag is not cleared and stays set for a later showing.
            if(AppContext.order != null && gameWhite.packageName.equals(AppContext.order.getPackage_code())){
                // 订单消息
                if(userCenterView == null){
                    userCenterView = new FvPlateUserCenter(getContext());
                    addPlate(userCenterView);
                }
                showPlate(userCenterView);
                userCenterRadio.setChecked(true);

                // 展开订单
                OrderChatView orderChatView = new OrderChatView(getContext(), AppContext.order);
                // Right after the user-center plate is shown, the chat view is attached to
                // currentPlate, then built, then opened, in that order.
                orderChatView.attach(currentPlate, null);
                orderChatView.build();
                orderChatView.open();
            }else if(PushMsgHandler.isRedpacketPushed){
                // The flag is cleared first, so one push opens the list on only one showing.
                PushMsgHandler.isRedpacketPushed = false;
                // 红包消息
                if(userCenterView == null){
                    userCenterView = new FvPlateUserCenter(getContext());
                    addPlate(userCenterView);
                }
                showPlate(userCenterView);
                userCenterRadio.setChecked(true);

                // 展开红包列表
                FvViewRedpackList redpackList = new FvViewRedpackList(getContext());
                redpackList.attach(currentPlate, null);
                redpackList.build();
                redpackList.open();
            }
        }
    }
}
