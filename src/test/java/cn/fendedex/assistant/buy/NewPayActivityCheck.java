package cn.fendedex.assistant.buy;

import android.app.Activity;
import android.content.Intent;

import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The pay screen a buy page starts after order.create_order (the pay screen itself is tested in PayOrderTest). */
final class NewPayActivityCheck {

    static void assertPayScreenFor(Activity buy, JsonObject order) {
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertNotNull("pay screen not started", next);
        assertEquals(NewPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("order_id").getAsString(), next.getStringExtra("order_id"));
    }

    private NewPayActivityCheck() {
    }
}
