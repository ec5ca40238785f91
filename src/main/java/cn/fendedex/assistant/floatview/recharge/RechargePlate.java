/*
 * Hosts three recharge panels stacked in one FrameLayout and switches among them with three option
 * tabs, keeping only the current panel visible. The sort button forwards toggleSort to the dc or
 * sc panel and does nothing on the sdc tab, where it is hidden. The first visit to the dc or sc
 * tab also calls that panel's toggleSort once, using its loaded flag. SdcPanel gets the handler,
 * and RechargePlateHandler calls selectScTab on REFRESH_WHAT. Tab methods return early when their
 * tab is already current.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.ArrayList;
import java.util.List;

public class RechargePlate extends FvBasePlate implements
        View.OnClickListener {

    /**
     * Sent by RechargeOkListener; RechargePlateHandler switches to the SC tab on it.
     */
    static final int REFRESH_WHAT = 10;
    /**
     * 代充
     */
    private final int TAB_DC = 0;
    /**
     * The middle tab, shown when the plate is built.
     */
    private final int TAB_SDC = 1;
    /**
     * 首充
     */
    private final int TAB_SC = 2;
    /**
     * Must match the one panel the constructor leaves visible; starting at TAB_SDC makes an
     * initial selectSdcTab do nothing.
     */
    private int currentTab = TAB_SDC;

    private TextView dcOptionView;
    private TextView sdcOptionView;
    private TextView scOptionView;
    /** 内容板块 */
    private FrameLayout containerLayout;
    private RechargeProductPanel scPlate;
    private SdcPanel sdcPlate;
    /**
     * 排序界面按钮
     */
    public LinearLayout sortLayoutButton;
    /**
     * True means the tab has not been visited yet; each select method clears its flag on the first
     * visit.
     */
    private boolean scLoaded = true;
    private boolean sdcLoaded = true;
    private boolean dcLoaded = true;
    /** 排序指示图标 */
    protected ImageView sortIconView;
    /**
     * Kept from the constructor argument; the panels get gcode directly.
     */
    private String gameCode = "";

    /**
     * Created at field initialization, so it exists before the constructor hands it to SdcPanel.
     */
    Handler handler = new RechargePlateHandler(this);
    private String sourceTag;
    /** 代充界面 */
    private RechargeProductPlate dcPlate;

    public RechargePlate(Context context, String gcode, String sourceTag) {
        super(context);
        gameCode = gcode;
        this.sourceTag = sourceTag;
        inflateLayout(R.layout.fv_plate_cz);

        sortLayoutButton = (LinearLayout) findViewById(R.id.sort_layout_button);
        sortLayoutButton.setOnClickListener(this);
        sortIconView = (ImageView) findViewById(R.id.sort_icon_view);

        dcOptionView = (TextView) findViewById(R.id.dc_option_view);
        dcOptionView.setOnClickListener(this);

        sdcOptionView = (TextView) findViewById(R.id.sdc_option_view);
        sdcOptionView.setOnClickListener(this);
        scOptionView = (TextView) findViewById(R.id.sc_option_view);
        scOptionView.setOnClickListener(this);
        containerLayout = (FrameLayout) findViewById(R.id.fv_chongzhi_container_layout);

        // dc and sc start GONE, so only sdcPlate is visible, matching currentTab.
        dcPlate = new RechargeProductPlate(getContext(), this, gcode, sourceTag);
        dcPlate.setVisibility(View.GONE);
        sdcPlate = new SdcPanel(getContext(), this, gcode, sourceTag, handler);
        scPlate = new RechargeProductPanel(getContext(), this, gcode, sourceTag);
        scPlate.setVisibility(View.GONE);

        // All three panels stay in the container; switching tabs only changes visibility, so each
        // panel keeps its loaded data.
        containerLayout.addView(dcPlate);
        containerLayout.addView(sdcPlate);
        containerLayout.addView(scPlate);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_layout_button: // 排序
                // Sorting goes to whichever panel is current; TAB_SDC has no sort action.
                switch (currentTab) {
                    case TAB_DC:
                        dcPlate.toggleSort();
                        break;
                    case TAB_SDC:

                        break;
                    case TAB_SC:
                        scPlate.toggleSort();
                        break;
                }
                break;
            case R.id.dc_option_view: // 代充
                selectDcTab();
                break;
            case R.id.sdc_option_view:
                AppHelper.trackEvent("fv_daichonglist_textlink");
                selectSdcTab();
                break;
            case R.id.sc_option_view: // 首充
                selectScTab();
                break;
        }
    }

    /**
     * Restyles all three tabs, shows the sort button and the dc panel, and sets the arrow from
     * dcPlate.ascending.
     */
    public void selectDcTab() {
        if (currentTab != TAB_DC) {
            currentTab = TAB_DC;
            // The selected tab gets the gray frame and white text, the others black frames and
            // gray text.
            dcOptionView.setBackgroundResource(R.drawable.circle_top_left_corner_frame_gray);
            dcOptionView.setTextColor(getResources().getColor(R.color.white));
            sdcOptionView.setBackgroundResource(R.drawable.circle_top_right_corner_frame_black);
            sdcOptionView.setTextColor(getResources().getColor(R.color.rgb999999));
            scOptionView.setBackgroundResource(R.drawable.circle_top_right_corner_frame_black);
            scOptionView.setTextColor(getResources().getColor(R.color.rgb999999));

            sortLayoutButton.setVisibility(View.VISIBLE);
            dcPlate.setVisibility(View.VISIBLE);
            sdcPlate.setVisibility(View.GONE);
            scPlate.setVisibility(View.GONE);
            // 箭头
            if (dcPlate.ascending) {
                sortIconView.setImageResource(R.drawable.indicator_down_icon);
            } else {
                sortIconView.setImageResource(R.drawable.indicator_up_icon);
            }

            // On the first visit only, this calls toggleSort. Later visits
            // just restore visibility and the arrow.
            if (dcLoaded) {
                dcLoaded = false;
                dcPlate.toggleSort();
            }

        }
    }

    public void selectSdcTab() {
        if (currentTab != TAB_SDC) {
            currentTab = TAB_SDC;
            dcOptionView.setBackgroundResource(R.drawable.circle_top_right_corner_frame_black);
            dcOptionView.setTextColor(getResources().getColor(R.color.rgb999999));
            sdcOptionView.setBackgroundResource(R.drawable.circle_top_left_corner_frame_gray);
            sdcOptionView.setTextColor(getResources().getColor(R.color.white));
            scOptionView.setBackgroundResource(R.drawable.circle_top_right_corner_frame_black);
            scOptionView.setTextColor(getResources().getColor(R.color.rgb999999));

            // INVISIBLE, not GONE, hides the sort button but keeps its space in the layout.
            sortLayoutButton.setVisibility(View.INVISIBLE);
            dcPlate.setVisibility(View.GONE);
            sdcPlate.setVisibility(View.VISIBLE);
            scPlate.setVisibility(View.GONE);

            // Only the flag is cleared; unlike the other tabs, no load is started on the first
            // visit.
            if (sdcLoaded) {
                sdcLoaded = false;
            }

        }
    }

    /**
     * Public so RechargePlateHandler can call it; a REFRESH_WHAT while already on the sc tab
     * changes nothing.
     */
    public void selectScTab() {
        if (currentTab != TAB_SC) {
            currentTab = TAB_SC;
            dcOptionView.setBackgroundResource(R.drawable.circle_top_left_corner_frame_black);
            dcOptionView.setTextColor(getResources().getColor(R.color.rgb999999));
            sdcOptionView.setBackgroundResource(R.drawable.circle_top_left_corner_frame_black);
            sdcOptionView.setTextColor(getResources().getColor(R.color.rgb999999));
            scOptionView.setBackgroundResource(R.drawable.circle_top_right_corner_frame_gray);
            scOptionView.setTextColor(getResources().getColor(R.color.white));

            sortLayoutButton.setVisibility(View.VISIBLE);
            dcPlate.setVisibility(View.GONE);
            sdcPlate.setVisibility(View.GONE);
            scPlate.setVisibility(View.VISIBLE);
            // 箭头
            if (scPlate.priceAscending) {
                sortIconView.setImageResource(R.drawable.indicator_down_icon);
            } else {
                sortIconView.setImageResource(R.drawable.indicator_up_icon);
            }
            // The first visit runs scPlate.toggleSort once, after the arrow has been set from the
            // current order.
            if (scLoaded) {
                scLoaded = false;
                scPlate.toggleSort();
            }

        }
    }

    private List<ProductSubtypeModel.SubtypeInfo> subtypes = new ArrayList<ProductSubtypeModel.SubtypeInfo>();

}
