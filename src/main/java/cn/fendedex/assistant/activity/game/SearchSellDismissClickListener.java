/*
 * Click handler that dismisses the Dialog it was built with; nothing else happens on click.
 */
package cn.fendedex.assistant.activity.game;

import android.app.Dialog;
import android.view.View;

	class SearchSellDismissClickListener implements View.OnClickListener {
		
		//activity
		final SearchSellGameActivity activity;
		
		//dialog
		final Dialog dialog;
		
		SearchSellDismissClickListener(SearchSellGameActivity activity,
											  Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
