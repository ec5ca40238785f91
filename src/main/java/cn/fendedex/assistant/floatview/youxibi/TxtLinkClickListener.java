package cn.fendedex.assistant.floatview.youxibi;

import android.view.View;

import cn.fendedex.assistant.floatview.WebAlert;
import cn.fendedex.assistant.http.vo.model.other.FvTxtLinkModel;

/**
 * Opens the guide link of the coin list in a web alert inside the floating window.
 */
class TxtLinkClickListener implements View.OnClickListener {
	final CoinListPlate plate;
	final FvTxtLinkModel txtLinkModel;

	TxtLinkClickListener(CoinListPlate plate, FvTxtLinkModel txtLinkModel) {
		this.plate = plate;
		this.txtLinkModel = txtLinkModel;
	}

	@Override
	public void onClick(View v) {
		plate.openAlert(new WebAlert(plate.getContext(), txtLinkModel.getLink().getUrl()));
	}
}
