package cn.fendedex.assistant.floatview.dingdan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.adapter.ExpressionPagerAdapter;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.database.SaleMessageStore;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.dingdan.chat.ChatMessageAdapter;
import cn.fendedex.assistant.floatview.dingdan.chat.ChatMessageAdapter.OnReasonSelectedListener;
import cn.fendedex.assistant.floatview.dingdan.chat.ChatMessageAdapter.OnVoteListener;
import cn.fendedex.assistant.floatview.dingdan.chat.ExpressionAdapter;
import cn.fendedex.assistant.http.api.ChatOrderApi;
import cn.fendedex.assistant.http.base.BaseModel;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.chat.MsgSendResult;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.http.vo.model.order.OrderComplainModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.chat.SendMessageParam;
import cn.fendedex.assistant.http.vo.param.chat.UserVoteParam;
import cn.fendedex.assistant.http.vo.param.order.OrderComplainParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.ExpandGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Floating chat for one order. It shows messages cached in SaleMessageStore, sends new ones, polls
 * for unread messages while visible, and handles votes and complaint state.
 */
public class OrderChatView extends FvBaseView implements
        OnReasonSelectedListener, OnVoteListener, HttpCallback {

    /**
     * CloseClickListener clears this just before close().
     */
    boolean active = true;

    /**
     * build() replaces this list with the DAO result, and the adapter holds that same list. Later
     * updates must change it in place (clear/addAll/add) and not reassign it.
     */
    List<SaleCustomerMsgModel> messages = new ArrayList<SaleCustomerMsgModel>();
    ChatMessageAdapter adapter;
    ListView chatList;
    public LinearLayout inputLayout;
    private Button sendButton;
    private TextView closeText;
    EditText chatEdit;

    OrderModel order;
    ChatOrderApi messageApi;
    private ViewPager emojiPager;
    private ViewGroup pointGroup;
    private ImageView[] pointViews;

    Timer pollTimer;
    TimerTask pollTask;

    private SaleMessageStore chatDao;// 订单聊天记录
    public RelativeLayout faceLayout;

    private LinearLayout complainLayout;
    private Button commitButton;
    EditText complainEdit;

    private List<String> emojiNames;

    /**
     * Bound to the main looper so a refresh can be requested from any thread. Each refresh scrolls
     * to the last message.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            adapter.notifyDataSetChanged();
            chatList.setSelection(messages.size() - 1);
        }
    };

    public OrderChatView(Context context, OrderModel order) {
        super(context);
        this.order = order;
        // Registers this view globally and clears chatPage. close() clears floatChatView again.
        AppContext.chatPage = null;
        AppContext.floatChatView = this;
    }

    @Override
    public void build() {
        inflateLayout(R.layout.fv_plate_dd_chat);
        messageApi = new ChatOrderApi(this);
        faceLayout = (RelativeLayout) findViewById(R.id.fv_hide_face_layout);
        inputLayout = (LinearLayout) findViewById(R.id.fv_order_chat_input_layout);

        complainLayout = (LinearLayout)findViewById(R.id.layout_fv_complain);
        complainEdit = (EditText) findViewById(R.id.edt_fv_complain);
        commitButton = (Button) findViewById(R.id.btn_fv_commit_complain);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("每月只能投诉一次，你确定要投诉？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showToast("提交投诉...");
                        // The complaint uses its own ChatOrderApi with an inline callback, so its
                        // result never reaches this view's onSuccess switch.
                        new ChatOrderApi(new HttpCallback() {

                            @Override
                            public void onRequestFinished(int type, Object... extra) {
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(int type, Object result, Object... obj) {
                                hideLoading();
                                if(result != null && result instanceof BaseModel){
                                    AppHelper.showToast(((BaseModel) result).getMsg());
                                }
                            }

                            @Override
                            public void onError(int type, Exception exception, Object... obj) {
                                hideLoading();
                                if(exception != null){
                                    AppHelper.showToast(exception.getMessage());
                                }
                            }
                        }).requestComplain(new OrderComplainParam(order.getOrder_id(), complainEdit.getText().toString()));

                    }
                });
                builder.show();
            }
        });

        closeText = (TextView) findViewById(R.id.fv_close_btn);
        closeText.setOnClickListener(new CloseClickListener(this));

        ImageButton faceButton = (ImageButton) findViewById(R.id.fv_order_chat_face_btn);
        faceButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emojiPager.getVisibility() == View.GONE) {
                    faceLayout.setVisibility(View.VISIBLE);
                } else {
                    faceLayout.setVisibility(View.GONE);
                }
            }
        });
        initEmojiPager();

        // 实例化 DAO
        chatDao = new SaleMessageStore();
        if (order.getOrder_status() == 6) {
            inputLayout.setVisibility(View.GONE);
        }
        // This still runs when input is hidden, so chatEdit is always set before emoji clicks
        // append to it.
        initChatInput();

        messages = chatDao.findSaleCustomerMsgsByOrderId(order.getOrder_id());
        adapter = new ChatMessageAdapter(getContext(), messages);
        adapter.setListener((OnReasonSelectedListener) this);
        adapter.setListener((OnVoteListener) this);
        chatList = (ListView) findViewById(R.id.fv_order_chat_list);
        chatList.setAdapter(adapter);
        loadMessages();
    }

    private void initChatInput() {
        ((TextView) findViewById(R.id.fv_goods_detail_name)).setText(order.getProduct_name());
        chatEdit = (EditText) findViewById(R.id.fv_order_chat_editbox);
        chatEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage(chatEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        sendButton = (Button) findViewById(R.id.fv_order_chat_send);
        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendMessage(chatEdit.getText().toString());
            }
        });
    }

    /**
     * Complaint status is requested on every load, whether or not cached messages exist.
     */
    private void loadMessages() {
        OrderComplainParam orderComplainParam = new OrderComplainParam();
        orderComplainParam.setOrder_id(order.getOrder_id());
        messageApi.requestComplainStatus(orderComplainParam);

        List<SaleCustomerMsgModel> dbRecords = chatDao.findSaleCustomerMsgsByOrderId(order
                .getOrder_id());
        // Cached records refill the adapter's list in place. With no cache, an empty message with
        // an empty sign opens the chat, then unread history is requested.
        if (dbRecords != null && dbRecords.size() > 0) {
            // 直接取数据库
            messages.clear();
            messages.addAll(dbRecords);
            messageHandler.sendEmptyMessage(0);
        } else {
            // 初始化订单聊天记录
            MemberInfo info = SharedPrefs.getMemberInfo();
            SendMessageParam param = new SendMessageParam();
            param.setUid(info.getUid());
            param.setUser_nickname(info.getNickname());// 发送自己的昵称
            param.setOrder_id(order.getOrder_id());
            param.setMsg("");
            param.setSign("");
            messageApi.requestSendMessage(param);

            // 请求历史记录
            OrderInfoRequestParam param2 = new OrderInfoRequestParam();
            param2.setUid(info.getUid());
            param2.setOrder_id(order.getOrder_id());
            messageApi.requestUnreadMsgs(param2);
        }
    }

    /**
     * Optimistic send: the message is added with status 3 and saved before the request. Response
     * SEND_MESSAGE finds it by sign and sets status 1 or 2.
     */
    void sendMessage(String msg) {
        if(StringUtils.hasIllegalChars(msg)) {
            AppHelper.showToast("您输入的内容含有非法字符");
            return;
        }
        MemberInfo info = SharedPrefs.getMemberInfo();
        chatEdit.setText("");
        // sign is uid followed by current milliseconds. For example, uid 1024 at 1500000000000
        // gives "10241500000000000".
        String sign = info.getUid() + String.valueOf(System.currentTimeMillis());

        // ui
        SaleCustomerMsgModel vo = new SaleCustomerMsgModel();
        vo.setOrderID(order.getOrder_id());
        vo.setSendStatus(3);
        vo.setMsgSign(sign);
        vo.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        vo.setMsg(msg);
        vo.setMsgType(1);
        messages.add(vo);
        chatDao.saveSaleCustomerMsg(vo);
        messageHandler.sendEmptyMessage(0);

        SendMessageParam param = new SendMessageParam();
        param.setUid(info.getUid());
        param.setUser_nickname(info.getNickname());
        param.setOrder_id(order.getOrder_id());
        param.setMsg(msg);
        param.setSign(sign);
        messageApi.requestSendMessage(param);
    }

    /**
     * 初始化表情
     */
    private void initEmojiPager() {
        emojiPager = (ViewPager) findViewById(R.id.vPager);
        List<View> views = new ArrayList<View>();
        View gridView1 = createEmojiPage(0);
        View gridView2 = createEmojiPage(1);
        View gridView3 = createEmojiPage(2);
        views.add(gridView1);
        views.add(gridView2);
        views.add(gridView3);
        emojiPager.setAdapter(new ExpressionPagerAdapter(views));
        EmojiPageListener listener = new EmojiPageListener();
        emojiPager.setOnPageChangeListener(listener);
        pointGroup = (ViewGroup) findViewById(R.id.pointgroup);
        // Three dots for the three pages created above; both counts must stay in step.
        pointViews = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(getContext());
            // LayoutParams sizes are raw pixels, not dp.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(20, 20));
            pointViews[i] = imageView;
            if (i == 0) {
                pointViews[i].setBackgroundResource(R.drawable.viewpage_point_focused);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.viewpage_point_unfocused);
            }
            pointGroup.addView(pointViews[i]);
        }
    }

    /**
     * position selects which emoji page ExpressionAdapter fills.
     */
    private View createEmojiPage(int position) {
        View gridView1 = View.inflate(getContext(), R.layout.fv_expression_gridview, null);
        ExpandGridView gridView = (ExpandGridView) gridView1.findViewById(R.id.gridview);
        ExpressionAdapter adapter = new ExpressionAdapter(getContext(), position);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this, adapter));
        return gridView1;
    }

    private class EmojiPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * The selected page's dot gets the focused drawable and every other dot the unfocused one.
         */
        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < pointViews.length; i++) {
                pointViews[arg0].setBackgroundResource(R.drawable.viewpage_point_focused);
                if (arg0 != i) {
                    pointViews[i]
                            .setBackgroundResource(R.drawable.viewpage_point_unfocused);
                }
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Polling follows window visibility. GONE stops it, VISIBLE starts it if it is not
        // running, and INVISIBLE leaves it as it is.
        if(visibility == View.GONE) {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTask.cancel();
                pollTimer = null;
                pollTask = null;
            }
        } else if(visibility == View.VISIBLE){
            if(pollTimer == null) {
                // A cancelled TimerTask cannot be scheduled again, so a fresh task is created each
                // time polling restarts.
                createPollTask();
                // A daemon timer, so it does not keep the process alive. The first poll runs after
                // 1 s, then every 5 s.
                pollTimer = new Timer(true);
                pollTimer.schedule(pollTask, 1000, 5 * 1000);
            }
        }
    }

    private void createPollTask() {
        pollTask = new OrderPollTask(this);
    }

    @Override
    public void onRequestFinished(int type, Object... extra) {
        hideLoading();
    }

    @Override
    public void onSuccess(int type, Object result, Object... obj)
            throws Exception {
        hideLoading();
        switch (type) {
            case ChatOrderApi.SEND_MESSAGE: {
                MsgSendResult msgResult = (MsgSendResult) result;
                String msgSign = msgResult.getSign();
                if (msgResult.isOk()) {
                    // 发送成功
                    for (int i = messages.size(); i > 0; i--) {
                        if (msgSign.equals(messages.get(i - 1).getMsgSign())) {
                            messages.get(i - 1).setSendStatus(1);
                            break;
                        }
                    }
                    chatDao.updateSendStatus(msgSign, 1);
                } else {
                    // 发送失败
                    for (int i = messages.size(); i > 0; i--) {
                        if (msgSign.equals(messages.get(i - 1).getMsgSign())) {
                            messages.get(i - 1).setSendStatus(2);
                            break;
                        }
                    }
                    chatDao.updateSendStatus(msgSign, 2);
                }
                adapter.notifyDataSetChanged();
                chatList.setSelection(messages.size() - 1);
                break;
            }
            case ChatOrderApi.USER_VOTE: {
                BaseModel baseModel = (BaseModel) result;
                if (baseModel.getCode() == 0) {
                    // Uses selectedIndex and voteScore stored by onVoteSubmitted, so they describe
                    // the most recently submitted vote.
                    messages.get(selectedIndex).setIsVote(voteScore);
                    // The stored vote is updated by the vote_message_flag string, not by list
                    // position.
                    chatDao.updateVoteStatus(
                            getContext().getString(R.string.vote_message_flag),
                            voteScore);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case ChatOrderApi.UNREAD_MSG_REQUEST: {
                // Unread messages are appended and saved one by one. The list refreshes only when
                // at least one arrived.
                List<SaleCustomerMsgModel> list = (List<SaleCustomerMsgModel>) result;
                for (int i = 0; i < list.size(); i++) {
                    SaleCustomerMsgModel vo = list.get(i);
                    messages.add(vo);
                    chatDao.saveSaleCustomerMsg(vo);
                }
                if (list.size() > 0) {
                    messageHandler.sendEmptyMessage(0);
                }
                break;
            }
            case ChatOrderApi.USER_IS_COMPLAINED:{
                if(result != null && result instanceof OrderComplainModel) {
                    if(((OrderComplainModel) result).getCode() == 1){
                        complainLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case ChatOrderApi.USER_COMPLAIN:{
                if(result != null && result instanceof OrderComplainModel) {
                    OrderComplainModel data = (OrderComplainModel) result;
                    if(data.getCode() == 1){
                        complainLayout.setVisibility(View.GONE);
                    }
                    AppHelper.showToast(data.getMesg());
                }
                break;
            }
        }
    }

    @Override
    public void onError(int type, Exception exception, Object... obj) {
        hideLoading();
    }

    private int selectedIndex;
    private int voteScore = 0;

    @Override
    public void onVoteSubmitted(int position, int score, String reason) {
        selectedIndex = position;
        // The raw score goes to the server, while the local state maps 0→2, 10→1 and anything
        // else→0.
        if (score == 0)
            voteScore = 2;
        else if (score == 10)
            voteScore = 1;
        else
            voteScore = 0;
        showToast("");
        UserVoteParam param = new UserVoteParam();
        param.setScore(score);
        param.setOrder_id(messages.get(position).getOrderID());
        param.setMsg(reason);
        messageApi.requestUserVote(param);
    }

    @Override
    public void onDataChanged() {
        chatList.setSelection(messages.size() - 1);
    }

    /**
     * Resends the chosen message with its original sign, so the SEND_MESSAGE response updates that
     * same row. It shows status 3 until then.
     */
    @Override
    public void onReasonSelected(int position, String reason) {
        messages.get(position).setSendStatus(3);
        adapter.notifyDataSetChanged();
        SendMessageParam param = new SendMessageParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setUser_nickname(SharedPrefs.getMemberInfo().getNickname());
        param.setOrder_id(messages.get(position).getOrderID());
        param.setMsg(messages.get(position).getMsg());
        param.setSign(messages.get(position).getMsgSign());
        messageApi.requestSendMessage(param);
    }

    @Override
    public void close() {
        super.close();
        // Drops the global reference once the view is closed.
        AppContext.floatChatView = null;
    }
}
