package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;

import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

class PublishResultShareClickListener implements View.OnClickListener {
	final PublishResultCallback owner;

	PublishResultShareClickListener(PublishResultCallback owner) {
		this.owner = owner;
	}

	/**
	 * Shares the new coin listing of this game. The product still waits for review, so the link
	 * is the site's own page.
	 */
	@Override
	public void onClick(View v) {
		GetShareCodeParam param = new GetShareCodeParam();
		param.setType(1);
		String text = "我刚发布了《" + owner.activity.gameName + "》的游戏币，朋友们过来看看吧！";
		ShareHelper.showShareDialog(owner.activity, null, ShareHelper.buildShareUrl(ShareHelper.SHARE_TYPE_HOME, null),
				text, owner.activity.gameName, owner.activity.gameImageUrl, param);
	}
}
