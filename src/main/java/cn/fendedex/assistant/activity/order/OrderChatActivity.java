/*
 * Shows and sends the chat messages for one order, with an emoji pager and an optional complaint
 * panel. initViews reads the order id, goods name, chat flag and chat type from the intent extras
 * and builds every view and the ChatOrderApi. initData and loadData use those fields, so initViews
 * must run first. Outgoing rows go into both the shared messages list and SaleMessageStore under a
 * sign. The API answers through onSuccess, onError and onRequestFinished, keyed by request id, and
 * the SEND_MESSAGE reply finds the row by that sign to set its status. onResume and onPause
 * publish the chat's visibility and the current order id through static fields.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.dingdan.chat.ExpressionAdapter;
import cn.fendedex.assistant.activity.order.adapter.ExpressionPagerAdapter;
import cn.fendedex.assistant.activity.order.adapter.SaleMessageAdapter;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.database.SaleMessageStore;
import cn.fendedex.assistant.http.api.ChatOrderApi;
import cn.fendedex.assistant.http.base.BaseModel;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.chat.MsgSendResult;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.http.vo.model.order.OrderComplainModel;
import cn.fendedex.assistant.http.vo.param.chat.SendMessageParam;
import cn.fendedex.assistant.http.vo.param.chat.UserVoteParam;
import cn.fendedex.assistant.http.vo.param.order.OrderComplainParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.ExpandGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单聊天页面
 */
public class OrderChatActivity extends BaseProfileActivity implements View.OnClickListener, SaleMessageAdapter.MessageListener, SaleMessageAdapter.VoteListener, HttpCallback {


	/**
	 * Built with this activity as its callback, so every reply arrives in onSuccess, onError or
	 * onRequestFinished and is told apart by request id.
	 */
	ChatOrderApi requestManager;
    private ListView listView;
    private ImageButton backButton;
    private View sendButton;
    EditText inputEdit;
    private LinearLayout bottomBar;
    private TextView titleView;

    //表情
    private ViewPager expressionPager;
    private ViewGroup pointGroup;
    private ImageView[] pointViews;

    String orderId;
    private String goodsName;
    Handler handler = new Handler();
    /**
     * Posted on the handler by scrollToBottom; its body lives in OrderChatPollRunnable.
     */
    private Runnable pollRunnable = new OrderChatPollRunnable(this);
    private final int PAGE_SIZE = 20;
    private boolean loading;
    /**
     * The same list instance is handed to the adapter, so it is refilled with clear and addAll
     * rather than replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<SaleCustomerMsgModel> messages;
    private SaleMessageAdapter messageAdapter;
    ImageView emoticonsNormal;
    ImageView emoticonsChecked;
    RelativeLayout faceContainer;
    private InputMethodManager inputMethodManager;
    RelativeLayout inputLayout;
    private SaleMessageStore saleMessageStore;
    private boolean initialized = true;
    private boolean chatEnabled = true;
    private Button unusedButton;
    private ProgressBar loadMoreProgress;
    private LinearLayout complainLayout;
    private EditText complainEdit;
    private Button commitButton;
    private LinearLayout tipComplainLayout;
    private LinearLayout goComplainLayout;
    private Button goComplainButton;
    /**
     * Set true in onResume and false in onDestroy.
     */
    boolean active = true;

    private int TYPE_COMPLAIN = 0;
    private int TYPE_SOLD = 1;
    /**
     * Chosen from the "chat_type" extra and falling back to complaint mode (0); it also becomes
     * the chat-log request type and decides where goBack returns to.
     */
    int chatType = TYPE_COMPLAIN;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_chat;
    }

    @Override
    protected void initViews() {
        // Without extras, orderId and goodsName stay null while chatEnabled stays true and
        // chatType stays complaint.
        if(getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("order_id");
            goodsName = getIntent().getExtras().getString("order_goods_name");
            chatEnabled = getIntent().getExtras().getBoolean("enable_chat", true);
            chatType = getIntent().getExtras().getInt("chat_type", TYPE_COMPLAIN);
        }

        saleMessageStore = new SaleMessageStore();
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.activity_title);
        // The title falls back to the order id when the goods name is null or empty.
        titleView.setText(TextUtils.isEmpty(goodsName) ? orderId : goodsName);
        findViewById(R.id.btn_title_bar_kefu).setVisibility(View.GONE);

        bottomBar = (LinearLayout) findViewById(R.id.bar_bottom);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        messages = new ArrayList<SaleCustomerMsgModel>();
        listView = (ListView) findViewById(R.id.list);
        // The adapter calls back into resendMessage, scrollListToEnd, onVoteSelected and
        // onReasonChanged through the two listeners set next.
        messageAdapter = new SaleMessageAdapter(this, messages);
        messageAdapter.setMessageListener(this);
        messageAdapter.setVoteListener(this);
        listView.setAdapter(messageAdapter);
        listView.setRecyclerListener(new ListRecycleListener(this));

        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        inputLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        faceContainer = (RelativeLayout) findViewById(R.id.ll_face_container);
        initExpressionPager();

        emoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        emoticonsNormal.setOnClickListener(this);
        emoticonsChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        emoticonsChecked.setOnClickListener(this);
        loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);

        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);
        inputLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
        inputLayout.requestFocus();
        inputEdit.setOnFocusChangeListener(new FocusChangeListener(this));
        inputEdit.setOnClickListener(new EditClickListener(this));

        complainLayout = (LinearLayout) findViewById(R.id.layout_complain);
        complainEdit = (EditText) findViewById(R.id.edt_complain_content);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        goComplainLayout = (LinearLayout)findViewById(R.id.layout_go_complain);
        tipComplainLayout = (LinearLayout)findViewById(R.id.layout_tip_complain);
        goComplainButton = (Button) findViewById(R.id.btn_go_complain);
        goComplainButton.setOnClickListener(this);

        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);
        faceContainer.setVisibility(View.GONE);

        // Created last; loadData and every click handler that sends a request depend on it.
        requestManager = new ChatOrderApi(this);
    }

    @Override
    protected void initData() {
        PushMsgHandler.isOrderPushing = false;
        // With chat disabled both the input bar and the complaint panel are hidden. In complaint
        // mode the panel starts visible until the status reply decides.
        if(chatEnabled){
            bottomBar.setVisibility(View.VISIBLE);

            if(chatType == TYPE_COMPLAIN){
                complainLayout.setVisibility(View.VISIBLE);
            }else{
                complainLayout.setVisibility(View.GONE);
            }
        }else{
            bottomBar.setVisibility(View.GONE);
            complainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // The complaint status is queried only in complaint mode. Its reply can still hide the
        // panel shown in initData.
        if(chatEnabled && chatType == TYPE_COMPLAIN){
            OrderComplainParam param = new OrderComplainParam();
            param.setOrder_id(orderId);
            requestManager.requestComplainStatus(param);
        }

        // Sends a message whose text and sign are both empty whenever chat is enabled; its reply
        // or error passes through the same SEND_MESSAGE branches as real messages.
        if(chatEnabled) {
            SendMessageParam param = new SendMessageParam();
            param.setUid(SharedPrefs.getMemberInfo().getUid());
            param.setUser_nickname(SharedPrefs.getMemberInfo().getNickname());
            param.setOrder_id(orderId);
            param.setMsg("");
            param.setSign("");
            requestManager.requestSendMessage(param);
        }

        // Cached rows for this user and order take priority and no chat-log request is made. Only
        // when the store returns null or an empty list is the log fetched, and its reply then
        // replaces the list.
        List<SaleCustomerMsgModel> items = saleMessageStore.getMessages(SharedPrefs.getUid(), orderId);
        if(items != null && items.size() > 0){
            messages.clear();
            messages.addAll(items);
            messageAdapter.notifyDataSetChanged();
            // Jumps to the last row; size 0 cannot reach here because the list was just filled.
            listView.setSelection(messages.size() - 1);
            scrollToBottom();
        }else{
            showLoading();
            OrderInfoRequestParam param = new OrderInfoRequestParam();
            param.setType(chatType);
            param.setUid(SharedPrefs.getMemberInfo().getUid());
            param.setOrder_id(orderId);
            requestManager.requestChatLog(param);
        }
    }

    private void sendMessage(String content){
        // Text that StringUtils.containsIllegalPayment rejects only raises a toast; nothing is
        // added, stored or sent.
        if(StringUtils.containsIllegalPayment(content)){
            AppHelper.showToast(R.string.feifazhifu);
        }else{
            // The sign joins the uid and the current milliseconds, so uid 42 at time 123456 gives
            // "42123456". This string later matches the server reply to this row and to its store
            // entry.
            String sign = SharedPrefs.getMemberInfo().getUid() + String.valueOf(System.currentTimeMillis());
            SaleCustomerMsgModel messageModel = new SaleCustomerMsgModel();
            messageModel.setUid(SharedPrefs.getUid());
            messageModel.setOrderID(orderId);
            // 3: 发送中
            messageModel.setSendStatus(3);
            messageModel.setMsgSign(sign);
            messageModel.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            messageModel.setMsg(content);
            messageModel.setMsgType(1);
            // The row is added and saved before the request so that the reply or error can find it
            // by sign and update both copies.
            messages.add(messageModel);
            saleMessageStore.saveSaleCustomerMsg(messageModel);

            hideKeyboard();
            inputEdit.setText("");
            messageAdapter.notifyDataSetChanged();

            SendMessageParam param = new SendMessageParam();
            param.setUid(SharedPrefs.getMemberInfo().getUid());
            param.setUser_nickname(SharedPrefs.getMemberInfo().getNickname());
            param.setOrder_id(orderId);
            param.setMsg(content);
            param.setSign(sign);
            requestManager.requestSendMessage(param);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.iv_emoticons_normal:
                emoticonsNormal.setVisibility(View.INVISIBLE);
                emoticonsChecked.setVisibility(View.VISIBLE);
                faceContainer.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case R.id.iv_emoticons_checked:
                emoticonsNormal.setVisibility(View.VISIBLE);
                emoticonsChecked.setVisibility(View.INVISIBLE);
                faceContainer.setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                String msg = inputEdit.getText().toString();
                // TextUtils.isEmpty only rejects empty text, so whitespace-only input is still
                // sent.
                if (TextUtils.isEmpty(msg)) {
                    AppHelper.showToast(getString(R.string.toast_input_text));
                } else {
                    sendMessage(msg);
                }
                break;
            case R.id.btn_commit:
                String content = complainEdit.getText().toString();
                // Empty complaint text raises a toast and returns before any request; a non-empty
                // one goes out as USER_COMPLAIN, whose reply may hide the panel.
                if(content == null || content.equals("")){
                    AppHelper.showToast(R.string.neirongbunengweikong);
                    return;
                }

                OrderComplainParam param = new OrderComplainParam();
                param.setOrder_id(orderId);
                param.setContent(content);
                requestManager.requestComplain(param);
                hideKeyboard();
                break;
            // Swaps the complaint tip for the go-complain layout; no request is made here.
            case R.id.btn_go_complain:
                tipComplainLayout.setVisibility(View.GONE);
                goComplainLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化表情页
     */
    private void initExpressionPager() {
        // Builds three emoji pages for page indexes 0 to 2, with one dot per page. onPageSelected
        // indexes pointViews by page position, so the dot count must match the page count.
        expressionPager = (ViewPager) findViewById(R.id.vPager);
        List<View> views = new ArrayList<View>();
        View gv1 = createExpressionView(0);
        View gv2 = createExpressionView(1);
        View gv3 = createExpressionView(2);
        views.add(gv1);
        views.add(gv2);
        views.add(gv3);

        expressionPager.setAdapter(new ExpressionPagerAdapter(views));
        pointChangeListener pointChangeListener = new pointChangeListener();
        expressionPager.setOnPageChangeListener(pointChangeListener);

        pointGroup = (ViewGroup) findViewById(R.id.pointgroup);
        pointViews = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            ImageView point = new ImageView(this);
            // The dots are 20 by 20 pixels, since layout params take raw pixels.
            point.setLayoutParams(new RelativeLayout.LayoutParams(20, 20));
            pointViews[i] = point;
            if (i == 0) {
                pointViews[i]
                        .setBackgroundResource(R.drawable.viewpage_point_focused);
            } else {
                pointViews[i]
                        .setBackgroundResource(R.drawable.viewpage_point_unfocused);
            }
            pointGroup.addView(pointViews[i]);
        }
    }

    private View createExpressionView(int page) {
        // Each page inflates its own grid with an ExpressionAdapter for that page index. A tap
        // goes to OrderChatEmojiItemClickListener along with the page's adapter.
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        ExpressionAdapter adapter = new ExpressionAdapter(this, page);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new OrderChatEmojiItemClickListener(this, adapter));
        return view;
    }

    private void hideKeyboard() {
        // The keyboard is dismissed only when the window's soft input mode differs from
        // SOFT_INPUT_STATE_HIDDEN and some view has focus, using that view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Highlights the dot of the selected page and resets the others; selecting page 2 leaves dot 2
     * focused and dots 0 and 1 unfocused.
     */
    public class pointChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < pointViews.length; i++) {
                pointViews[position]
                        .setBackgroundResource(R.drawable.viewpage_point_focused);
                if (position != i) {
                    pointViews[i]
                            .setBackgroundResource(R.drawable.viewpage_point_unfocused);
                }
            }
        }
    }

    private void scrollToBottom() {
        // Posting instead of running directly defers the runnable until the main looper's next
        // pass, after the list has handled the pending data change.
        handler.post(pollRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the chat as visible and registers this order id in static fields that the push
        // handling can read.
        this.active = true;
        AppContext.chatVisible = true;
        PushMsgHandler.currentOrderId = orderId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears both markers, drops this order from the unread map and broadcasts a push_msg
        // intent with type 2.
        AppContext.chatVisible = false;
        PushMsgHandler.currentOrderId = null;

        if(AppContext.unreadChatOrders.containsKey(orderId)){
            AppContext.unreadChatOrders.remove(orderId);
        }
        Intent broadcastIntent = new Intent("cn.fendedex.assistant.action.push_msg");
        broadcastIntent.putExtra("push_msg_type", 2);
        sendBroadcast(broadcastIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.active = false;
    }

    @Override
    public void resendMessage(int position, String text) {
        // The row keeps its original sign, so the reply or error updates this same row and store
        // entry. The text sent is the argument, not the stored message, and the row's status stays
        // as it is until that reply.
        SaleCustomerMsgModel messageModel = messages.get(position);
        hideKeyboard();
        inputEdit.setText("");
        messageAdapter.notifyDataSetChanged();

        String sign = messageModel.getMsgSign();
        SendMessageParam param = new SendMessageParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setUser_nickname(SharedPrefs.getMemberInfo().getNickname());
        param.setOrder_id(orderId);
        param.setMsg(text);
        param.setSign(sign);
        requestManager.requestSendMessage(param);
    }

    @Override
    public void scrollListToEnd() {
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void goBack() {
        // Starts a fresh list activity for the mode and finishes this one, instead of returning to
        // whatever started the chat.
        Intent intent = null;
        if(chatType == TYPE_SOLD){
            intent = new Intent(this, OrderSoldActivity.class);
        }else{
            intent = new Intent(this, OrderActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(int requestId, Exception exception, Object... args) {
        // Any failed request dismisses the loading view; a failed chat-log load still scrolls, and
        // a failed send marks its row as failed.
        destroyLoading();
        switch (requestId){
            case ChatOrderApi.CHAT_LOG_REQUEST:
                scrollToBottom();
                break;
            case ChatOrderApi.SEND_MESSAGE:
                // args[0] must be the SendMessageParam that was sent. The search runs from the
                // newest row backward and stops at the first match, so with signs [a, b, a] only
                // index 2 is marked. The store is updated by sign whether or not a row matched.
                String ms = ((SendMessageParam)args[0]).getSign();
                for(int i = messages.size(); i > 0; i --){
                    if(ms.equals(messages.get(i - 1).getMsgSign())){
                        messages.get(i - 1).setSendStatus(2);
                        break;
                    }
                }
                saleMessageStore.updateSendStatus(ms, 2);
                messageAdapter.notifyDataSetChanged();
                AppHelper.showToast(exception.getMessage());
                break;
        }
    }

    @Override
    public void onRequestFinished(int requestId, Object... args) {
        // Runs for every finished request; only the chat-log case scrolls, and only when chat is
        // enabled.
        destroyLoading();
        switch (requestId){
            case ChatOrderApi.CHAT_LOG_REQUEST:
                if(chatEnabled) {
                    scrollToBottom();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object result, Object... args) throws Exception {
        destroyLoading();
        switch (requestId){
            case ChatOrderApi.CHAT_LOG_REQUEST:// 获取消息
                // A null list keeps the current rows; otherwise the list is replaced in full and
                // the new rows are saved.
                List<SaleCustomerMsgModel> list = (List<SaleCustomerMsgModel>) result;
                if (list != null) {
                    this.messages.clear();
                    this.messages.addAll(list);
                    saleMessageStore.saveMessages(list);
                    messageAdapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() -1);
                }
                scrollToBottom();
                break;
            case ChatOrderApi.UNREAD_MSG_REQUEST:// 追加消息
                // Unread messages are appended after the existing rows and saved; a null or empty
                // result changes nothing.
                List<SaleCustomerMsgModel> items = (List<SaleCustomerMsgModel>) result;
                if (items != null && items.size() > 0) {
                    this.messages.addAll(items);
                    saleMessageStore.saveMessages(items);
                    messageAdapter.notifyDataSetChanged();
                    listView.setSelection(this.messages.size() - 1);
                }
                break;
            case ChatOrderApi.SEND_MESSAGE:// 发送订单消息
                MsgSendResult sendResult = (MsgSendResult)result;

                String sign = sendResult.getSign();
                // An ok result sets the newest row with the returned sign to 1, any other result
                // sets it to 2, and the same value goes to the store.
                if(sendResult.isOk()){
                    for(int i = messages.size(); i > 0; i --){
                        if(sign.equals(messages.get(i - 1).getMsgSign())){
                            messages.get(i - 1).setSendStatus(1);
                            break;
                        }
                    }
                    saleMessageStore.updateSendStatus(sign, 1);
                }else{
                    for(int i = messages.size(); i > 0; i --){
                        if(sign.equals(messages.get(i - 1).getMsgSign())){
                            messages.get(i - 1).setSendStatus(2);
                            break;
                        }
                    }
                    saleMessageStore.updateSendStatus(sign, 2);
                }
                messageAdapter.notifyDataSetChanged();
                break;
            case ChatOrderApi.USER_VOTE:
                BaseModel model = (BaseModel) result;
                // Code 0 applies the saved voteResult to the row at voteIndex and updates the
                // store under a flag string from resources rather than by message. Any other code
                // only shows the server's message.
                if (model.getCode() == 0) {
                    messages.get(voteIndex).setIsVote(voteResult);
                    saleMessageStore.updateVoteStatus(getString(R.string.vote_message_flag), voteResult);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case ChatOrderApi.USER_COMPLAIN:
                if(result != null && result instanceof OrderComplainModel){
                    OrderComplainModel resModel = (OrderComplainModel)result;
                    // Code 1 hides the complaint panel; the server's message is shown whatever the
                    // code.
                    if(resModel.getCode() == 1){
                        complainLayout.setVisibility(View.GONE);
                    }
                    AppHelper.showToast(resModel.getMesg());
                }
                break;
            case ChatOrderApi.USER_IS_COMPLAINED:
                if(result != null && result instanceof OrderComplainModel){
                    OrderComplainModel resModel = (OrderComplainModel)result;
                    // Only code 1 in complaint mode shows the panel; any other code or mode hides
                    // it, including the panel that initData showed.
                    if(resModel.getCode() == 1 && chatType == TYPE_COMPLAIN){
                        complainLayout.setVisibility(View.VISIBLE);
                    } else {
                        complainLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    private static final int REQUEST_CODE = 876543;
    /**
     * Set in onVoteSelected and read in the USER_VOTE reply, so a second vote before the first
     * reply overwrites the row and the result applied.
     */
    private int voteIndex;
    private int voteResult = 0;

    @Override
    public void onVoteSelected(int position, int code, String reason) {
        this.voteIndex = position;
        if(code == 0){
            voteResult = 2;
        }else if(code == 10){
            voteResult = 1;
        }else{
            voteResult = 0;
        }
        showLoading();
        UserVoteParam param = new UserVoteParam();
        param.setScore(code);
        param.setOrder_id(messages.get(position).getOrderID());
        param.setMsg(reason);
        requestManager.requestUserVote(param);
    }

    @Override
    public void onReasonChanged() {
        listView.setSelection(messages.size() - 1);
    }

}
