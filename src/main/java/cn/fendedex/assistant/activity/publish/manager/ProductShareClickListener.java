/*
 * Builds the share text, link and image for the product at the captured row and opens the share
 * dialog through ShareHelper. product_type_id decides the wording and link type: "3" and "2"
 * mention the title and prefer the small images, while "1" adds a coins-per-yuan rate worked out
 * from price and coin count. Each branch checks the link, the text and the title in that order
 * and, for the first one that is empty, shows a waiting toast instead of opening the dialog.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

import java.math.BigDecimal;

class ProductShareClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;

    final int position;

    ProductShareClickListener(GoodsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyProductInfoModel entity = adapter.products.get(position);
        GetShareCodeParam param = new GetShareCodeParam();
        // The share-code parameter always uses type 1. buildShareUrl gets SHARE_TYPE_ZH,
        // SHARE_TYPE_YXB or SHARE_TYPE_ZB depending on the product type.
        param.setType(1);
        param.setProduct_id(entity.product_id);

        if ("3".equals(entity.product_type_id)) { // 账号
            // Built by concatenation, so a null title would appear as the word null here; the
            // title check below is what stops a share without a title.
            String text = "我在8868看到有" + entity.product_title + "的账号在出售，好像很不错的样子，朋友们过来看看吧！";
            String shareUrl = ShareHelper.buildShareUrl(ShareHelper.SHARE_TYPE_ZH, entity.product_id);
            if (entity != null) {
                if (TextUtils.isEmpty(shareUrl)) {
                    AppHelper.showToast("正在获取分享路径...");
                } else if (TextUtils.isEmpty(text)) {
                    AppHelper.showToast("正在获取分享内容...");
                } else if (TextUtils.isEmpty(entity.product_title)) {
                    AppHelper.showToast("正在获取标题...");
                } else {
                    String[] imgs_small = entity.getImgs_small();
                    // The first small image is used; when there are none, the game picture is sent
                    // instead.
                    if (imgs_small != null && imgs_small.length > 0) {
                        ShareHelper.showShareDialog(
                                adapter.activity,
                                null,
                                shareUrl,
                                text,
                                entity.product_title,
                                imgs_small[0],
                                param
                        );
                    } else {
                        ShareHelper.showShareDialog(
                                adapter.activity,
                                null,
                                shareUrl,
                                text,
                                entity.product_title,
                                entity.game_pic,
                                param
                        );
                    }
                }
            } else {
                AppHelper.showToast("缺少分享参数！");
            }
        } else if ("1".equals(entity.product_type_id)) {
            String discount = "";
            // A rate is added only when both price and coin count are positive; otherwise discount
            // stays empty and the text carries no rate.
            if (entity.product_price > 0 && entity.coin_count > 0) {
                // An exact multiple prints a whole number, for example 500 coins at price 5 gives
                // 100; any other quotient goes through BigDecimal and is rounded half-up to two
                // decimal places.
                if (entity.coin_count % entity.product_price == 0) {
                    discount = "1元获得" + (int) (entity.coin_count / entity.product_price) + entity.product_subtype_name;
                } else {
                    discount = "1元获得" + new BigDecimal((entity.coin_count / entity.product_price)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + entity.product_subtype_name;
                }
            }
            String text = "我在8868看到有《" + entity.game_name + "》的游戏币在出售，" + discount + "，好便宜！朋友们过来看看吧！";
            String shareUrl = ShareHelper.buildShareUrl(ShareHelper.SHARE_TYPE_YXB, entity.product_id);
            if (TextUtils.isEmpty(shareUrl)) {
                AppHelper.showToast("正在获取分享路径...");
            } else if (TextUtils.isEmpty(text)) {
                AppHelper.showToast("正在获取分享内容...");
            } else if (TextUtils.isEmpty(entity.product_title)) {
                AppHelper.showToast("正在获取标题...");
            } else {
                // Coin products take image_list instead of the small images and fall back to an
                // empty image string instead of the game picture.
                String[] image_list = entity.image_list;
                if (image_list != null && image_list.length > 0) {
                    ShareHelper.showShareDialog(adapter.activity, null, shareUrl, text, entity.product_title, image_list[0], param);
                } else {
                    ShareHelper.showShareDialog(adapter.activity, null, shareUrl, text, entity.product_title, "", param);
                }
            }
        } else if ("2".equals(entity.product_type_id)) {
            String text = "我在8868交易平台发现了好东西：" + entity.game_name + entity.product_title + "，赶快来抢吧";
            String shareUrl = ShareHelper.buildShareUrl(ShareHelper.SHARE_TYPE_ZB, entity.product_id);
            if (TextUtils.isEmpty(shareUrl)) {
                AppHelper.showToast("正在获取分享路径...");
            } else if (TextUtils.isEmpty(text)) {
                AppHelper.showToast("正在获取分享内容...");
            } else if (TextUtils.isEmpty(entity.product_title)) {
                AppHelper.showToast("正在获取标题...");
            } else {
                String imageUrl;
                // Uses the same fallback as accounts: the first small image, otherwise game_pic.
                if (entity.getImgs_small() != null && entity.getImgs_small().length > 0) {
                    imageUrl = entity.getImgs_small()[0];
                } else {
                    imageUrl = entity.game_pic;
                }
                ShareHelper.showShareDialog(adapter.activity, null, shareUrl, text, entity.product_title, imageUrl, param);
            }
        }
    }
}
