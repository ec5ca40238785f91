/*
 * Lets the user search for bank branch names within a city. The city code comes from the
 * "city_code" intent extra. The search button sends the trimmed keyword and city code as an
 * "authentication.get_bank" request, handled by SearchBankCallback. BankAdapter shows the shared
 * bankList, so the callback refreshes the list by changing that list and notifying the adapter.
 * Each row gets a BankItemClickListener with its position.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.auth.SearchBankModel;
import cn.fendedex.assistant.http.vo.param.auth.SearchBankParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索银行支行名称Activity
 */
public class AuthSearchBankActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchInput;
    private Button searchButton;
    private ListView bankListView;
    BankAdapter adapter;
    /**
     * The same list instance is passed to the adapter. Replacing this reference instead of
     * changing its contents would leave the adapter showing the old list.
     */
    List<SearchBankModel.SubBank> bankList = new ArrayList<SearchBankModel.SubBank>();
    private String cityCode;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth_search_bank);

        setTitle(getString(R.string.xuanzezhihang));
        searchInput = (EditText) findViewById(R.id.edt_bank);
        searchButton = (Button) findViewById(R.id.btn_search_bank);
        searchButton.setOnClickListener(this);

        bankListView = (ListView) findViewById(R.id.lst_bank);
        adapter = new BankAdapter(this, bankList);
        bankListView.setAdapter(adapter);
        // Read after the views are set up. If the extra is missing this is null, and it is sent
        // as-is in city_nodecode.
        cityCode = getIntent().getStringExtra("city_code");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_search_bank:
                showLoading();
                SearchBankParam param = new SearchBankParam();
                param.city_nodecode = cityCode;
                // The keyword is trimmed but not checked, so an empty search is sent too.
                param.key = searchInput.getText().toString().trim();

                FendedexHttpService httpService = new FendedexHttpService(new SearchBankCallback(this));
                httpService.submit(100, "authentication.get_bank", param, SearchBankModel.class);

                break;
        }
    }

    public class BankAdapter extends BaseAdapter {

        List<SearchBankModel.SubBank> banks;
        /**
         * A direct reference to the outer activity, for code that works with the adapter.
         */
        final AuthSearchBankActivity activity = AuthSearchBankActivity.this;
        private Context context;
        private LayoutInflater inflater;

        public BankAdapter(Context context, List<SearchBankModel.SubBank> banks) {
            super();
            this.banks = banks;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public Object getItem(int position) {
            return banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView bankText = null;

            // The row's TextView is stored as the view's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_textview, null);
                bankText = (TextView) convertView.findViewById(R.id.txt_content);
                convertView.setTag(bankText);
            } else {
                bankText = (TextView) convertView.getTag();
            }

            bankText.setText(banks.get(position).bankname);
            // A new listener is attached on every bind, so a recycled row always reports its
            // current position.
            convertView.setOnClickListener(new BankItemClickListener(this, position));

            return convertView;
        }
    }

}
