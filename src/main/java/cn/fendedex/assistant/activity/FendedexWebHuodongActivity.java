/*
 * Adds two bridge methods to the shared web screen so page script can open native detail screens.
 * jsiOpenGameDetail copies game fields from a JSON string into a Bundle for GameInfoActivity.
 * jsiOpenProductDetail sends a product id to one of six detail activities, chosen by its type id.
 * Both show a parameter-error toast when required fields are empty, and they print any parse or
 * launch exception instead of throwing.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.DLDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.util.StringUtils;

import org.json.JSONObject;

public class FendedexWebHuodongActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }


    @JavascriptInterface
    public void jsiOpenGameDetail(final String appInfoJson){

        try {
            JSONObject info = new JSONObject(appInfoJson);
            // optString returns "" for absent keys, so missing fields don't fail parsing. Only
            // gameId and gameName are required.
            String packageName = info.optString("packageName");
            String gameId = info.optString("gameId");
            String gameName = info.optString("gameName");
            String imageUrl = info.optString("gameImageUrl");
            // type falls back to 1 when absent or not numeric.
            int type = info.optInt("type", 1);
            if(StringUtils.isEmpty(gameId) || StringUtils.isEmpty(gameName)){
                AppHelper.showToast(R.string.canshuyouwu);
                return;
            }
            String subTypeId = info.optString("subTypeId");
            String subTypeName = info.optString("subTypeName");
            String serverId = info.optString("serverId");
            String serverName = info.optString("serverName");
            // sellerUid falls back to -1 when absent or not numeric.
            int sellerUid = info.optInt("sellerUid", -1);
            Intent intent = new Intent(this, GameInfoActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("packageName",packageName);
            bundle.putString("gameId",gameId);
            bundle.putString("gameName", gameName);
            // The JSON key gameImageUrl is stored under the extra name game_image_url. Every other
            // key keeps its JSON name.
            bundle.putString("game_image_url",imageUrl);
            bundle.putInt("type", type);
            bundle.putString("subTypeId", subTypeId);
            bundle.putString("subTypeName", subTypeName);
            bundle.putString("serverId", serverId);
            bundle.putString("serverName", serverName);
            bundle.putInt("sellerUid", sellerUid);
            // All values travel as one Bundle merged into the Intent extras.
            intent.putExtras(bundle);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsiOpenProductDetail(final String idsJson){
        try {
            JSONObject obj = new JSONObject(idsJson);
            String productId = obj.optString("productId");
            String productTypeId = obj.optString("productTypeId");

            if(StringUtils.isEmpty(productId) || StringUtils.isEmpty(productTypeId)){
                AppHelper.showToast(R.string.canshuyouwu);
                return;
            }

            // Type ids map as 3 to accounts, 5 and 6 to point cards, 4 to ScDetail, 1 to coins, 2
            // to equipment and 7 to DLDetail. optString turns a numeric 3 into "3", so that
            // matches, but "03" falls through to the toast.
            if ("3".equals(productTypeId)) {// 帐号
                Intent intent = new Intent(this, GoodsInfoActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("5".equals(productTypeId) || "6".equals(productTypeId)) {
                // 点卡
                Intent intent = new Intent(this, DcDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("4".equals(productTypeId)) {
                Intent intent = new Intent(this, ScDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("1".equals(productTypeId)) {
                Intent intent = new Intent(this, CoinDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if ("2".equals(productTypeId)) {
                Intent intent = new Intent(this, EquipDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            } else if("7".equals(productTypeId)){
                Intent intent = new Intent(this, DLDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            }
            else{
                // Any other type id gets the same parameter-error toast as empty input.
                AppHelper.showToast(R.string.canshuyouwu);
            }

        } catch (Exception e) {
            // Malformed JSON ends here. It is printed, and no toast is shown.
            e.printStackTrace();
        }
    }

}
