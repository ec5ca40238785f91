package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.ViewFlow;

/**
 * Views of a banner row (R.layout.layout_banner): the page flow, its dot indicator and the close
 * button. Looked up once per inflated row and kept in the row's tag.
 */
public class BannerHolder {
    public ViewFlow viewFlow;
    public RadioGroup indicator;
    public ImageView closeButton;

    public BannerHolder(View convertView) {
        viewFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
        indicator = (RadioGroup) convertView.findViewById(R.id.indicator);
        closeButton = (ImageView) convertView.findViewById(R.id.ibt_close);
    }
}
