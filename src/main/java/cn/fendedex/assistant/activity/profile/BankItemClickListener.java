/*
 * Returns a chosen bank branch to the screen that started the search. On click it reads the
 * adapter's banks entry at the position fixed at construction and puts it in a result Intent. It
 * then sets RESULT_OK on the adapter's activity and finishes it.
 */
package cn.fendedex.assistant.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BankItemClickListener implements View.OnClickListener {
    final int position;

    final AuthSearchBankActivity.BankAdapter adapter;


    BankItemClickListener(
            AuthSearchBankActivity.BankAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("code", this.adapter.banks.get(this.position).bankno);
        data.putExtra("name", this.adapter.banks.get(this.position).bankname);
        // The caller receives the branch's bankno as "code" and its bankname as "name".
        this.adapter. activity.setResult(Activity.RESULT_OK, data);
        this.adapter. activity.finish();
    }
}
