/*
 * Floating message bubble in its own system window, registered globally as AppContext.messageView.
 * The constructor adds the view to the WindowManager at full-screen size, and showText later
 * shrinks the window to wrap its text at the given coordinates. moveTo only repositions it.
 * Tapping the text calls the registered MessageListener's onDismiss.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;

public class FloatViewMessage extends LinearLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    TextView messageView;
    MessageListener listener;
    private View contentView;

    public FloatViewMessage(Context context){
        super(context);
        // Taken from the application context; moveTo and showText update the window through this
        // same manager.
        this.windowManager = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.context = context;
        AppContext.messageView = this;

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fv_message_view, null);
        messageView = (TextView)contentView.findViewById(R.id.fv_message_view);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener has been registered.
                if(listener != null){
                    listener.onDismiss();
                }
            }
        });
        addView(contentView);

        // float window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window starts at full-screen size until the first showText call.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Not focusable, so key input stays with the app underneath; no-limits lets the window be
        // placed past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        this.windowManager.addView(this, layoutParams);
    }

    /**
     * Moves the window without changing its size, which remains whatever was last set.
     */
    public void moveTo(int x, int y){
        layoutParams.x = x;
        layoutParams.y = y;
        this.windowManager.updateViewLayout(this, layoutParams);
    }

    public void showText(String text, int x, int y){
        if(messageView != null){
            messageView.setText(text);

            layoutParams.x = x;
            layoutParams.y = y;
            // Switching both dimensions to wrap content makes the window cover only the bubble
            // instead of the whole screen.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public String getText(){
        // Falls back to an empty string when there is no text view.
        return messageView != null ? messageView.getText().toString():"";
    }

    public void setMessageListener(MessageListener listener){
        this.listener = listener;
    }

    interface MessageListener{
        void onDismiss();
    }
}
