/*
 * Opens a web page where the user draws red envelopes for a product, and returns the drawn
 * envelopes to the caller. onCreate builds the page URL from the productId, price and sellPrice
 * extras. jsiDrawRedpackSuccess, exposed to page script, turns a JSON array into a list of
 * RedPacketItemModel and places it in the result intent under redPacketItemList.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.BaseWebActivity;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.util.SharedPrefs;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 领取红包
 */
public class DrawRedpackActivity extends BaseWebActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without a valid token the activity closes before any page loads.
		if(!AppHelper.isTokenValid())
		{
			finish();
			return;
		}

		Intent intent = getIntent();

		String productId = intent.getStringExtra("productId");
		
		// Sends the gap between price and sellPrice rounded half up to 2 decimals, e.g. 10 - 9.99
		// gives 0.00999..., which becomes 0.01.
		double price = BigDecimal.valueOf(intent.getDoubleExtra("price", 0) - intent.getDoubleExtra("sellPrice", 0)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

		String url = SharedPrefs.getAppWebUrl() + "apphongbao/index.html";
		
		url += "?product_id=" + productId;
		url += "&price=" + price;

		loadUrl(url);
	}

	@JavascriptInterface
	public void jsiDrawRedpackSuccess(String data)
	{
		try
		{
			JSONArray arr = new JSONArray(data);
			
			// An empty array sets no result and leaves the page open, and a parse error is ignored
			// the same way.
			if(arr != null && arr.length() > 0)
			{
				List<RedPacketItemModel> redPacketItemList = new ArrayList<>();
				
				for(int i = 0; i < arr.length(); i++)
				{
					JSONObject redPacketObj = arr.getJSONObject(i);
					
					RedPacketItemModel redPacketItemModel = new RedPacketItemModel();
					redPacketItemModel.setId(redPacketObj.optString("id"));
					redPacketItemModel.setDenomination(redPacketObj.optDouble("denomination"));
					redPacketItemModel.setEnd_time(redPacketObj.optString("end_time"));
					// Each drawn envelope is marked with status 1.
					redPacketItemModel.setStatus(1);
					
					redPacketItemList.add(redPacketItemModel);
				}
				
				Intent intent = new Intent();
				intent.putExtra("redPacketItemList", (Serializable) redPacketItemList);
				setResult(Activity.RESULT_OK, intent);
				
				finish();
			}
		}
		catch(Exception e)
		{
		}
	}
}
