/*
 * Picker alert that shows one list from the cached product filter in a WheelView: type 0 uses the
 * "seller_online_time" items and type 1 the "account_bind_info" items. build() inflates the
 * layout, fills both item lists through loadFilterItems, loads the names for the current type into
 * the wheel and preselects selectedIndex. Cancel only closes the alert. Confirm writes the wheel's
 * value and index back into selectedTime and selectedIndex and sends them to resultHandler as
 * MSG_ONLINE_TIME or MSG_ACCOUNT_BIND.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OnlineTimeAlert extends FvBaseAlert {

    int type = 0;  //默认是在线时间
    /**
     * what codes that ConfirmTimeClickListener uses, so a receiver can tell the two pickers apart.
     */
    public static final int MSG_ONLINE_TIME = 18;
    public static final int MSG_ACCOUNT_BIND = 19;
    Handler resultHandler;
    /**
     * Name of the chosen item; build sets it and confirm overwrites it.
     */
    String selectedTime;
    int selectedIndex;

    /**
     * build reads the list for the current type without a null check, so the cached filter must
     * hold the matching key.
     */
    private List<ProductFilterModel.ProductFilter.Item> onlineTimeItems;
    private List<ProductFilterModel.ProductFilter.Item> accountBindItems;

    /**
     * @param type 0表示在线时间，1表示账号绑定信息
     */
    public OnlineTimeAlert(Context context, int type, Handler resultHandler, int selectedIndex) {
        super(context);
        this.type = type;
        this.resultHandler = resultHandler;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void build() {
        inflateLayout(R.layout.fv_alert_on_line_time);
        loadFilterItems();
        ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        final WheelView wv_online_time = (WheelView) findViewById(R.id.time_pv);
        List<String> onlineTimes = new ArrayList<>();

        // With any type other than 0 or 1, the wheel gets an empty list and selectedTime stays
        // null.
        if (type == 0) {
            selectedTime = onlineTimeItems.get(0).getName();
            for (int i = 0; i < onlineTimeItems.size(); i++) {
                onlineTimes.add(onlineTimeItems.get(i).getName());
            }
        } else if (type == 1) {
            selectedTime = accountBindItems.get(0).getName();
            for (int i = 0; i < accountBindItems.size(); i++) {
                onlineTimes.add(accountBindItems.get(i).getName());
            }
        }
        // This replaces the item-0 name set above with the item at selectedIndex, so the index
        // must be inside the list; for example, index 2 of a three-item list names the last item.
        if (type == 0) {
            selectedTime = onlineTimeItems.get(selectedIndex).getName();
        } else if (type == 1) {
            selectedTime = accountBindItems.get(selectedIndex).getName();
        }

        wv_online_time.setOffset(1);
        wv_online_time.setItems(onlineTimes);
        // setSelection uses the same index as selectedTime, so the wheel opens on the named item.
        wv_online_time.setSelection(selectedIndex);

        TextView pvDeterMine = (TextView) findViewById(R.id.positiveText);
        pvDeterMine.setOnClickListener(new ConfirmTimeClickListener(this,wv_online_time));
    }

    /**
     * Scans every filter; if a key appears twice, the later list wins. With no cached model, both
     * lists keep their previous values.
     */
    private void loadFilterItems(){
        ProductFilterModel productFilterModel = GameCache.getProductFilter();
        if (productFilterModel != null) {
            List<ProductFilterModel.ProductFilter> filters = productFilterModel.getFilter_list();
            for (int i = 0; i < filters.size(); i++) {
                String key = filters.get(i).getKey();
                if ("seller_online_time".equals(key)) {
                    onlineTimeItems = filters.get(i).getItem_list();
                } else if ("account_bind_info".equals(key)) {
                    accountBindItems = filters.get(i).getItem_list();
                }
            }
        }
    }
}
