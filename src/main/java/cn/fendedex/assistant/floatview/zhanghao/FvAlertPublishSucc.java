/*
 * Builds a fixed alert from the fv_alert_publish_succ layout, wiring its close button and
 * go-to-my-goods button to listeners that each receive this alert.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.widget.Button;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

public class FvAlertPublishSucc extends FvBaseAlert {
    public FvAlertPublishSucc(Context cxt) {
        super(cxt);
    }

    @Override
    public void build() {
        // Must precede the findViewById calls, which search this layout.
        this.inflateLayout(R.layout.fv_alert_publish_succ);

        Button closeButton = (Button) this.findViewById(R.id.fv_btn_close);
        closeButton.setOnClickListener(new DismissClickListener(this));
        Button okButton = (Button) this.findViewById(R.id.fv_btn_goto_my_goods);
        okButton.setOnClickListener(new OpenManagerClickListener(this));
    }
}
