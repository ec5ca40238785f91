package cn.fendedex.assistant.content;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.PhotoViewActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A product's photos: tapping one opens them all, to swipe through and rotate.
 */
public class PhotoViewTest extends StubServerTestBase {

    @Test
    public void photosSwipeAndRotate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("product_id", "P20007");
        GoodsInfoActivity goods = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        // the photos at the top of the product page
        ViewPager banner = goods.findViewById(R.id.view_pager);
        waitUntil("the product's photos", () -> banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        PhotoViewActivity photos = follow(goods, PhotoViewActivity.class);

        ViewPager pager = photos.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // the two photos, then the page leading to the official screenshots (P20007 has some)
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        Screens.pass(0);
        // rotate the second photo right twice, then left once
        photos.findViewById(R.id.right).performClick();
        photos.findViewById(R.id.right).performClick();
        photos.findViewById(R.id.left).performClick();
        View second = null;
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getRotation() != 0f) {
                second = pager.getChildAt(k);
            }
        }
        assertEquals(90f, second.getRotation(), 0f);

        photos.findViewById(R.id.img_finish).performClick();
        assertEquals(true, photos.isFinishing());
    }
}
