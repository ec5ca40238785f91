/*
 * Feeds a chat ListView with a seller–customer conversation, where each SaleCustomerMsgModel
 * becomes a sent row, a received text or image row, or a rating (vote) row. getItemViewType and
 * getView apply the same tests (message type 2 plus equality with the vote flag string), so a
 * recycled view always belongs to the layout it was inflated from. The rating form's state lives
 * in adapter fields rather than in the row: the chosen radio, the selected reason and the typed
 * extra text. getView reapplies that state on every bind, and the helper listeners it creates
 * receive the adapter and holder. Emoticon codes inside text are turned into image spans by
 * renderFaces.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.util.DateFormatUtil;
import cn.fendedex.assistant.util.DateUtil;
import cn.fendedex.assistant.util.FaceEmojiMap;
import cn.fendedex.assistant.widget.emoticon.EmoticonDrawable;
import cn.fendedex.assistant.widget.emoticon.EmoticonSpanHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaleMessageAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    List<SaleCustomerMsgModel> messages;
    MessageListener messageListener;
    VoteListener voteListener;

    /**
     * Reason text used while the positive choice (reviewChoice 10) is active; in the 0 state it
     * becomes the name of the first selected reason option.
     */
    String reviewReason = FendedexApplication.getInstance().getString(R.string.haoping);
    /**
     * Written into the other-reason box on each bind of an unvoted rating row in the 0 state.
     */
    String otherReasonText = "";

    /**
     * getView handles two values: 10 checks the first radio and hides the reasons, 0 checks the
     * second radio and shows them. Any other value leaves the radio group as the recycled row had
     * it.
     */
    int reviewChoice = 10;
    /**
     * One-shot flag: the next bind in the 0 state requests focus for the other-reason box and
     * resets it to false; otherwise the box's focus is cleared.
     */
    boolean focusOtherReason = false;

    /**
     * A single adapter shared by every rating row's grid, built over the same voteOptions list
     * that getView reads, so both see the same selection.
     */
    VoteOptionAdapter reasonAdapter;
    /**
     * Matches codes such as [face_7] or [face_12]; [face_123] does not match, since at most two
     * digits may come before the closing bracket.
     */
    private Pattern faceEmojiPattern = Pattern.compile("\\[face_\\d{1,2}\\]");

    public Object getItem(int position) {
        return getMessage(position);
    }

    public SaleMessageAdapter(Context context, final List<SaleCustomerMsgModel> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);

        // Five reason options in fixed order, the first preselected; getView treats index 4 as the
        // option that reveals the free-text box.
        voteOptions = new ArrayList<>();
        VoteOption vo1 = new VoteOption();
        vo1.setName(context.getString(R.string.fahuotaiman));
        vo1.setSelected(true);
        voteOptions.add(vo1);
        VoteOption vo2 = new VoteOption();
        vo2.setName(context.getString(R.string.taidubuhao));
        voteOptions.add(vo2);
        VoteOption vo3 = new VoteOption();
        vo3.setName(context.getString(R.string.huifubujishi));
        voteOptions.add(vo3);
        VoteOption vo4 = new VoteOption();
        vo4.setName(context.getString(R.string.shoudaoshangpinyouwu));
        voteOptions.add(vo4);
        VoteOption vo5 = new VoteOption();
        vo5.setName(context.getString(R.string.qita));
        voteOptions.add(vo5);

        reasonAdapter = new VoteOptionAdapter(context, voteOptions);
    }

    public int getCount() {
        return messages.size();
    }

    public SaleCustomerMsgModel getMessage(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Assigned in the constructor before reasonAdapter is built from it.
     */
    List<VoteOption> voteOptions;

    /**
     * 0 is a rating row (type 2 whose text equals the vote flag string), 1 is any other type-2
     * row, and 2 is every other type, which getView inflates as a sent row.
     */
    @Override
    public int getItemViewType(int position) {
        SaleCustomerMsgModel message = getMessage(position);
        if (message.getMsgType() == 2) {
            if (context.getString(R.string.vote_message_flag).equals(message.getMsg())) {
                return 0; //投票信息
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0, 1, 2), or ListView
     * could hand back a view of the wrong layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        MessageViewHolder holder = null;

        // The layout is chosen with the same tests as getItemViewType; holder fields that belong
        // to other layouts stay null.
        if (convertView == null) {
            holder = new MessageViewHolder();

            if (messages.get(position).getMsgType() == 2) {
                if (context.getString(R.string.vote_message_flag).equals(messages.get(position).getMsg())) { //投票信息
                    convertView = inflater.inflate(R.layout.row_received_vote_message, null);
                    holder.voteOptionsLayout = (LinearLayout) convertView.findViewById(R.id.vote_options_layout);
                    holder.voteResultView = (TextView) convertView.findViewById(R.id.vote_result_view);
                    holder.voteRadioGroup = (RadioGroup) convertView.findViewById(R.id.vote_radio_group);
                    holder.reasonGrid = (GridView) convertView.findViewById(R.id.reason_gridview);
                    holder.otherReasonEdit = (EditText) convertView.findViewById(R.id.other_reason_edittext);
                    holder.voteButton = (Button) convertView.findViewById(R.id.vote_button);
                    holder.otherReasonEdit.addTextChangedListener(new OtherReasonTextWatcher(this));
                    // The layout's initial result text is kept in the tag so a reused rating row
                    // can restore it after having shown the voted text.
                    holder.voteResultView.setTag(holder.voteResultView.getText());

                } else { //文字聊天信息
                    convertView = inflater.inflate(R.layout.row_received_message, null);
                }

            } else { //发送信息
                convertView = inflater.inflate(R.layout.row_sent_message, null);
                holder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);

            }

            // These three lookups run for every layout.
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.imageView = (ImageView) convertView.findViewById(R.id.receive_image_view);

            convertView.setTag(holder);

        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // The first row always shows a time header. Later rows show one only when isSameTimeSpan
        // says their time and the previous message's time fall in different spans, so a burst of
        // messages within one span shares a single header.
        if (position == 0) {
            holder.timestamp.setText(DateFormatUtil.formatChatTime(new Date(DateUtil.parseTimeMillis(messages.get(position).getMsgTime()))));
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            if (DateFormatUtil.isSameTimeSpan(DateUtil.parseTimeMillis(messages.get(position).getMsgTime()), DateUtil.parseTimeMillis(messages.get(position - 1).getMsgTime()))) {
                holder.timestamp.setVisibility(View.GONE);
            } else {
                holder.timestamp.setText(DateFormatUtil.formatChatTime(new Date(DateUtil.parseTimeMillis(messages.get(position).getMsgTime()))));
                holder.timestamp.setVisibility(View.VISIBLE);
            }
        }

        // Sent message: the spinner and status icon follow getSendStatus. Status 3 shows only the
        // spinner, 1 hides both, and 2 shows only the icon, whose tap goes to a
        // ResendClickListener for this holder and position.
        if (messages.get(position).getMsgType() == 1) {
            // Hidden first, so a status outside 1 to 3 leaves the spinner hidden while the icon
            // keeps the visibility the recycled row had.
            holder.sendingProgress.setVisibility(View.GONE);
            holder.statusIcon.setOnClickListener(new ResendClickListener(this, holder, position));

            int status = messages.get(position).getSendStatus();

            if (3 == status) { // started sending
                holder.sendingProgress.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);

            } else if (1 == status) { // success
                holder.sendingProgress.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);

            } else if (2 == status) {
                holder.sendingProgress.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);

            }
            holder.contentText.setText(renderFaces(messages.get(position).getMsg(), holder.contentText));

        } else if (messages.get(position).getMsgType() == 2) {

            if (context.getString(R.string.vote_message_flag).equals(messages.get(position).getMsg())) { //投票信息
                // getIsVote 0 means the rating can still be submitted, so the form is rebuilt from
                // the adapter's stored state.
                if (messages.get(position).getIsVote() == 0) { //未投票
                    holder.voteRadioGroup.setVisibility(View.VISIBLE);
                    holder.voteButton.setVisibility(View.VISIBLE);
                    // Restores the text saved in the tag at inflate time.
                    holder.voteResultView.setText((CharSequence) holder.voteResultView.getTag());
                    if (reviewChoice == 10) {
                        // Child 0 is the positive radio; reviewReason is reset to the default
                        // positive text and the reason area is hidden.
                        RadioButton rb = (RadioButton) holder.voteRadioGroup.getChildAt(0);
                        rb.setChecked(true);
                        reviewChoice = 10;
                        reviewReason = context.getString(R.string.haoping);
                        holder.voteOptionsLayout.setVisibility(View.GONE);

                    } else if (reviewChoice == 0) {
                        RadioButton td = (RadioButton) holder.voteRadioGroup.getChildAt(1);
                        td.setChecked(true);
                        reviewChoice = 0;
                        // Takes the first selected option's name; if none is selected,
                        // reviewReason keeps its previous value.
                        for (VoteOption vo : voteOptions) {
                            if (vo.isSelected()) {
                                reviewReason = vo.getName();
                                break;
                            }
                        }
                        // Only the option at index 4 shows the free-text box.
                        if(voteOptions.get(4).isSelected()) {
                            holder.otherReasonEdit.setVisibility(View.VISIBLE);
                        } else {
                            holder.otherReasonEdit.setVisibility(View.GONE);
                        }
                        if(focusOtherReason) {
                            focusOtherReason = false;
                            holder.otherReasonEdit.requestFocus();
                        } else {
                            holder.otherReasonEdit.clearFocus();
                        }
                        holder.otherReasonEdit.setText(otherReasonText);
                        holder.voteOptionsLayout.setVisibility(View.VISIBLE);
                    }

                    // Reattached on every bind because the row may be recycled for another
                    // position; the vote button is given the current position.
                    holder.voteRadioGroup.setOnCheckedChangeListener(new ReviewRadioListener(this, holder));
                    holder.reasonGrid.setAdapter(reasonAdapter);
                    holder.reasonGrid.setOnItemClickListener(new ChoiceItemClickListener(this, holder));
                    holder.otherReasonEdit.setOnTouchListener(new TouchFlagListener(this));
                    holder.voteButton.setOnClickListener(new VoteButtonClickListener(this, holder, position));
                } else { //已投票
                    // Already voted: the radios, reasons and button are hidden, and the result
                    // view shows the feichangganxiepingjia string.
                    holder.voteRadioGroup.setVisibility(View.GONE);
                    holder.voteOptionsLayout.setVisibility(View.GONE);
                    holder.voteButton.setVisibility(View.GONE);
                    holder.voteResultView.setText(R.string.feichangganxiepingjia);
                }

            } else if (messages.get(position).getMsg().trim().startsWith("http://") && (messages.get(position).getMsg().trim().endsWith(".png") ||
                    messages.get(position).getMsg().trim().endsWith(".jpg") || messages.get(position).getMsg().trim().endsWith(".gif"))) {

                holder.imageView.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);

                holder.imageView.setImageURI(Uri.parse(messages.get(position).getMsg()));
                holder.imageView.setOnClickListener(new ImageClickListener(this, position));

            } else {
                // Both visibilities are set in each branch because type-1 rows are reused between
                // image and text messages.
                holder.imageView.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);

                holder.contentText.setText(renderFaces(messages.get(position).getMsg(), holder.contentText));

            }
        }

        return convertView;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setVoteListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    /**
     * Wraps the text in a SpannableString and puts an EmoticonSpanHolder over each code the
     * pattern finds. Each holder holds an EmoticonDrawable read from the code's raw resource, with
     * a refresh callback bound to the target TextView. Codes for which FaceEmojiMap returns -1
     * stay as plain text. Example: in "hi [face_12]!" the span runs from start 3 to end 12.
     */
    private SpannableString renderFaces(String render, TextView transView) {

        SpannableString sstring = SpannableString.valueOf(render);
        Matcher m = faceEmojiPattern.matcher(sstring);

        while (m.find()) {
            String str = m.group(0);

            int start = m.start();
            int end = m.end();

            int mResId = FaceEmojiMap.getInstance().getFaceResId(str);

            if (-1 != mResId) {

                EmoticonDrawable dr = new EmoticonDrawable(this.context.getResources().openRawResource(mResId),
                        new EmoticonRefreshCallback(this, transView));
                WeakReference ref = new WeakReference(new EmoticonSpanHolder(dr));
                sstring.setSpan(ref.get(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
        }
        return sstring;
    }

    /**
     * One holder type serves all three layouts; it is stored in the row's tag and only the fields
     * of the inflated layout are filled.
     */
    public static class MessageViewHolder {
        public TextView contentText;
        LinearLayout voteOptionsLayout;
        TextView timestamp;
        ProgressBar sendingProgress;
        ImageView statusIcon;
        ImageView imageView;
        TextView voteResultView;
        RadioGroup voteRadioGroup;
        GridView reasonGrid;
        EditText otherReasonEdit;
        Button voteButton;
    }

    /**
     * Host callbacks; setMessageListener stores the instance in messageListener, a package-private
     * field that helper listeners can reach through the adapter.
     */
    public interface MessageListener {
        public void resendMessage(int position, String message);

        public void scrollListToEnd();
    }

    /**
     * Rating callbacks; setVoteListener stores the instance in voteListener, which package classes
     * holding the adapter can read.
     */
    public interface VoteListener {
        public void onVoteSelected(int position, int reviewChoice, String evaluateReason);

        public void onReasonChanged();
    }
}
