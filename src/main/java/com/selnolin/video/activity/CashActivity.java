/*
 * Keeps the withdrawal accounts on the server in step with a list on screen. loadAccounts fetches
 * them, showAccounts rebuilds one row per account, and each successful add or delete calls
 * loadAccounts again. A row tap writes the account's id, number and type through SpUtil and
 * finishes the screen. Deleting the account that mCheckedId marks also removes those stored
 * values. A request that comes back with a non-zero code passes the server's msg to Tu and leaves
 * the rows as they were.
 */
package com.selnolin.video.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.R;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.utils.MainIconUtil;
import com.selnolin.video.utils.SpUtil;

/**
 * The withdrawal accounts: lists the user's accounts, adds and deletes them. Tapping one makes it
 * the withdrawal account, stored under the keys ProfitViewHolder reads when it resumes, and closes
 * the screen. The intent's "cashAccountID" marks the account in use.
 */
public class CashActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Index 0 holds the id, 1 the account number and 2 the type. chooseAccount writes them in that
     * order, and deleteAccount removes all three in one call.
     */
    private static final String[] ACCOUNT_KEYS = {"cashAccountID", "cashAccount", "cashAccountType"};

    /**
     * The id of the account in use, compared with each row's "id" to place the check mark. It is
     * null when the intent carries none or after that account has been deleted.
     */
    private String mCheckedId;
    private LinearLayout mListLayout;
    private TextView mEmptyView;
    private RadioGroup mTypeGroup;
    private EditText mAccountEt;
    private EditText mNameEt;
    private EditText mBankEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_layout;
    }

    @Override
    protected void main() {
        mCheckedId = getIntent().getStringExtra("cashAccountID");
        // The base screen draws its content under a transparent status bar, so the title is pushed
        // down by the bar's height.
        RelativeLayout titleLayout = findViewById(R.id.cash_title_layout);
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        mListLayout = findViewById(R.id.cash_account_list);
        mEmptyView = findViewById(R.id.cash_account_empty);
        mTypeGroup = findViewById(R.id.cash_type_group);
        mAccountEt = findViewById(R.id.cash_account_et);
        mNameEt = findViewById(R.id.cash_name_et);
        mBankEt = findViewById(R.id.cash_bank_et);
        findViewById(R.id.cash_back).setOnClickListener(this);
        findViewById(R.id.cash_add_btn).setOnClickListener(this);
        // Only a bank card needs the bank's name.
        mTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mBankEt.setVisibility(checkedId == R.id.cash_type_bank ? View.VISIBLE : View.GONE);
            }
        });
        loadAccounts();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cash_back) {
            finish();
        } else if (v.getId() == R.id.cash_add_btn && canClick()) {
            addAccount();
        }
    }

    private void loadAccounts() {
        CommonHttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A code of 0 means the list came back. Any other code passes msg to Tu and keeps
                // the rows already shown.
                if (code == 0) {
                    showAccounts(info);
                } else {
                    Tu.get().tu(msg);
                }
            }
        });
    }

    private void showAccounts(String[] info) {
        // Rows are rebuilt from scratch on every load, so reloading after an add or delete doesn't
        // duplicate them.
        mListLayout.removeAllViews();
        // An empty array shows the empty hint instead of rows.
        mEmptyView.setVisibility(info.length == 0 ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String item : info) {
            // Each element is one account as a JSON object string with id, type, account and name.
            // It is final so that the row's two listeners can keep it.
            final JSONObject account = JSON.parseObject(item);
            View row = inflater.inflate(R.layout.item_cash_account_layout, mListLayout, false);
            ImageView icon = row.findViewById(R.id.cash_account_item_icon);
            icon.setImageResource(MainIconUtil.getCashTypeIcon(account.getIntValue("type")));
            TextView text = row.findViewById(R.id.cash_account_item_text);
            // For example, account "a1" with name "n1" reads "a1 (n1)".
            text.setText(account.getString("account") + " (" + account.getString("name") + ")");
            row.findViewById(R.id.cash_account_item_checked)
                    .setVisibility(TextUtils.equals(mCheckedId, account.getString("id")) ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseAccount(account);
                }
            });
            row.findViewById(R.id.cash_account_item_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete is throttled, but a plain row tap is not.
                    if (canClick()) {
                        deleteAccount(account.getString("id"));
                    }
                }
            });
            mListLayout.addView(row);
        }
    }

    private void chooseAccount(JSONObject account) {
        SpUtil.getInstance().setStringValue(ACCOUNT_KEYS[0], account.getString("id"));
        SpUtil.getInstance().setStringValue(ACCOUNT_KEYS[1], account.getString("account"));
        SpUtil.getInstance().setStringValue(ACCOUNT_KEYS[2], account.getString("type"));
        finish();
    }

    private void deleteAccount(final String id) {
        CommonHttpUtil.deleteCashAccount(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    Tu.get().tu(msg);
                    return;
                }
                // A deleted account can no longer be the withdrawal account.
                if (TextUtils.equals(id, mCheckedId)) {
                    SpUtil.getInstance().removeValue(ACCOUNT_KEYS);
                    mCheckedId = null;
                }
                // The list is reloaded after every successful delete, whether or not the deleted
                // account was the marked one.
                loadAccounts();
            }
        });
    }

    private void addAccount() {
        int checked = mTypeGroup.getCheckedRadioButtonId();
        // The Ali button maps to CASH_TYPE_ALI and the WX button to CASH_TYPE_WX. Anything else,
        // including no checked button (-1), falls to the bank type, which then requires a bank
        // name.
        int type = checked == R.id.cash_type_ali ? MainIconUtil.CASH_TYPE_ALI
                : checked == R.id.cash_type_wx ? MainIconUtil.CASH_TYPE_WX : MainIconUtil.CASH_TYPE_BANK;
        String account = mAccountEt.getText().toString().trim();
        String name = mNameEt.getText().toString().trim();
        // The bank field is read only for the bank type; the other types send an empty bank.
        String bank = type == MainIconUtil.CASH_TYPE_BANK ? mBankEt.getText().toString().trim() : "";
        // The checks run in the order account, name, bank. The first missing one passes its prompt
        // to Tu and returns without sending anything.
        if (TextUtils.isEmpty(account)) {
            Tu.get().tu("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Tu.get().tu("请输入姓名");
            return;
        }
        if (type == MainIconUtil.CASH_TYPE_BANK && TextUtils.isEmpty(bank)) {
            Tu.get().tu("请输入银行名称");
            return;
        }
        CommonHttpUtil.addCashAccount(account, name, bank, type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    Tu.get().tu(msg);
                    return;
                }
                // The form is cleared only after the server accepts the account. On failure the
                // typed values stay so the user can retry.
                mAccountEt.setText("");
                mNameEt.setText("");
                mBankEt.setText("");
                loadAccounts();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the list, add and delete requests by their tags before the screen goes away.
        CommonHttpUtil.cancel("GetUserAccountList");
        CommonHttpUtil.cancel("addCashAccount");
        CommonHttpUtil.cancel("deleteCashAccount");
        super.onDestroy();
    }
}
