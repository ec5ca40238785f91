/*
 * Each click lowers the detail view's shared pageOffset by 90 and passes the current page and new
 * offset to the adapter's updatePageScale.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.activity.product.account.adapter.ImagePageAdapter;

class ScrollLeftClickListener implements View.OnClickListener {

	final FvAlertProductDeatil detail;
	final ImagePageAdapter pageAdapter;

	ScrollLeftClickListener(FvAlertProductDeatil detail, ImagePageAdapter pageAdapter) {
		this.detail = detail;
		this.pageAdapter = pageAdapter;
		
	}

	@Override
	public void onClick(View v) {
		detail.pageOffset = detail.pageOffset - 90;
		pageAdapter.updatePageScale(detail.currentPage, detail.pageOffset);
	}
}
