/*
 * Runs a withdrawal form: the user enters an amount capped at a maximum, sees its money value at a
 * fixed rate, picks a stored cash account and confirms with an SMS code sent to the saved mobile.
 * Rate, maximum and tip text come in as positional constructor arguments read by processArguments.
 * Account and mobile state is read from SpUtil in init and again in each onResume, so returning
 * from the account picker or the binding screen refreshes the form. Submission goes through cash,
 * which checks mobile, amount, account and code in that order before calling doCash, and finishes
 * the activity on code 0.
 */
package com.selnolin.video.holder;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.view.CountDownTextView;
import com.selnolin.video.R;
import com.selnolin.video.activity.BindPayPassActivity;
import com.selnolin.video.activity.CashActivity;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.utils.MainIconUtil;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.video.utils.StringUtil;

public class ProfitViewHolder extends AbsViewHolder implements View.OnClickListener {

    /**
     * Divisor that turns the entered amount into money; when it is 0 the money label is left
     * unchanged.
     */
    private int mRate;
    /**
     * Upper bound for the entered amount; larger input is clamped to it.
     */
    private double mMaxCanMoney;
    private String mTip;
    TextView cashRulesView;
    EditText editText;
    TextView cashAllView;
    TextView moneyView;
    ImageView accountIcon;
    TextView accountText;
    LinearLayout accountChooseLayout;
    TextView submitView;
    TextView tipView;
    Button bindMobileBtn;
    LinearLayout mobileCodeLayout;
    TextView mobileView;
    EditText mobileCodeEt;
    CountDownTextView sendCodeView;
    /**
     * Id of the chosen cash account; null when any stored account part is missing, and cash then
     * refuses to submit.
     */
    private String mAccountID;

    public ProfitViewHolder(ViewGroup parentView, Object... args) {
        super(parentView, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_profit_layout;
    }

    @Override
    protected void processArguments(Object... args) {
        // Arguments are positional: Integer rate, Double maximum, String tip. A wrong type throws
        // ClassCastException, and fewer than three entries throw ArrayIndexOutOfBoundsException.
        mRate = (int) args[0];
        mMaxCanMoney = ((double) args[1]);
        mTip = (String) args[2];
    }

    @Override
    public void init() {
        cashRulesView = findViewById(R.id.crash_rules);
        editText = findViewById(R.id.edit);
        cashAllView = findViewById(R.id.cash_all);
        moneyView = findViewById(R.id.money);
        accountChooseLayout = findViewById(R.id.account_group);
        accountIcon = findViewById(R.id.account_icon);
        accountText = findViewById(R.id.account);
        submitView = findViewById(R.id.btn_cash);
        tipView = findViewById(R.id.tip);

        bindMobileBtn = findViewById(R.id.btn_to_bind_mobile);
        mobileCodeLayout = findViewById(R.id.btn_get_mobile_code_layout);
        mobileView = findViewById(R.id.mobile_view);
        mobileCodeEt = findViewById(R.id.mobile_code_et);
        sendCodeView = findViewById(R.id.btn_send_mobile_code);
        // The countdown shows the remaining seconds with an s suffix, and the button cannot be
        // tapped while it runs.
        sendCodeView.setCountDownText("", "s").setNormalText("获取验证码")
                .setCountDownClickable(false);
        sendCodeView.setOnClickListener(this);
        bindMobileBtn.setOnClickListener(this);

        // An empty or null tip hides the tip view entirely.
        if(TextUtils.isEmpty(mTip)){
            tipView.setVisibility(View.GONE);
        }else {
            tipView.setText(mTip);
        }

        addTextWatcher();

        accountChooseLayout.setOnClickListener(this);
        cashAllView.setOnClickListener(this);
        cashRulesView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // Fills account and mobile state on first display; onResume repeats both calls.
        getAccount();
        showMobileLayout();
        subscribeActivityLifeCycle();
    }

    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that parseDouble rejects, such as a lone ".", shows only the currency sign
                // and disables submit.
                if (s.length() > 0) {
                    double money;
                    try {
                        money = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        moneyView.setText("￥");
                        submitView.setEnabled(false);
                        return;
                    }
                    // Larger amounts are rewritten in the field, and setText re-enters this
                    // watcher with the capped value, which then passes. For example, with max
                    // 50.0, typing 80 becomes 50.0 and the label shows 50.0 / rate.
                    if (money > mMaxCanMoney) {

                        money = mMaxCanMoney;
                        String s2 = String.valueOf(mMaxCanMoney);
                        editText.setText(s2);
                        editText.setSelection(s2.length());
                    }
                    if (mRate != 0) {
                        // Double divided by int keeps fractions: money 300 at rate 100 shows ￥3.0.
                        moneyView.setText("￥" + money / mRate);
                    }
                    submitView.setEnabled(true);
                } else {

                    moneyView.setText("￥");
                    submitView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Taps rejected by canClick are ignored.
        if (!canClick()) {
            return;
        }
        if (v.getId() == R.id.crash_rules) {
            //提现规则：无操作
        } else if (v.getId() == R.id.cash_all) {
            // Setting the text fires the watcher, which updates the money label and enables
            // submit.
            editText.setText(String.valueOf(mMaxCanMoney));
        } else if (v.getId() == R.id.account_group) {
            chooseAccount();
        } else if (v.getId() == R.id.btn_cash) {

            cash();
        } else if (v.getId() == R.id.btn_send_mobile_code) {
            // Requests an SMS code for the saved mobile; on success getCodeCallback starts the
            // countdown.
            CommonHttpUtil.getCashCode(SpUtil.mobile(), getCodeCallback);
        } else if (v.getId() == R.id.btn_to_bind_mobile) {
            BindPayPassActivity.forward(mContext);
        }
    }

    private void cash() {
        // With no saved mobile, the user is sent to bind one instead of withdrawing.
        if (TextUtils.isEmpty(SpUtil.mobile())) {
            BindPayPassActivity.forward(mContext);
        } else {
            String money = editText.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                Tu.get().tu("请输入提现数");
                return;
            }

            if (TextUtils.isEmpty(mAccountID)) {
                Tu.get().tu(R.string.profit_choose_account);
                return;
            }

            // The SMS code is required; an empty field only shows a prompt.
            if(!TextUtils.isEmpty(mobileCodeEt.getText())){
                String mobile = SpUtil.mobile();
                CommonHttpUtil.doCash(money, mAccountID, mobile,String.valueOf(mobileCodeEt.getText()), new HttpCallback(){
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        Tu.get().tu(msg);
                        // The server message is shown whatever the code; only code 0 closes the
                        // activity.
                        if (code == 0)
                            finishAcitivty();
                    }
                });
            }else {

                Tu.get().tu("请输入验证码");
            }

        }
    }

    private void chooseAccount() {
        Intent intent = new Intent(mContext, CashActivity.class);
        // The current id goes along as cashAccountID; onResume re-reads the account from SpUtil
        // when this screen comes back.
        intent.putExtra("cashAccountID", mAccountID);
        mContext.startActivity(intent);
    }

    private void getAccount() {
        // Three values are read together, and all three must be present and non-empty to count as
        // an account.
        String[] splits = SpUtil.getInstance().getMultiStringValue("cashAccountID","cashAccount","cashAccountType");
        if(splits!=null&&splits.length==3){
            String cashAccountID=splits[0];
            String cashAccount=splits[1];
            String cashAccountType=splits[2];
            if (TextUtils.isEmpty(cashAccountID)
                    || TextUtils.isEmpty(cashAccount)
                    || TextUtils.isEmpty(cashAccountType)) {
                mAccountID = null;
                accountText.setText("");
            } else {
                mAccountID = cashAccountID;
                // The stored type is text parsed into an int to pick the icon; a non-numeric value
                // throws NumberFormatException.
                accountIcon.setImageResource(MainIconUtil.getCashTypeIcon(Integer.parseInt(cashAccountType)));
                accountText.setText(cashAccount);
            }
        }else {
            accountText.setText("");
            mAccountID = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on resume picks up an account chosen or a mobile bound on another screen.
        getAccount();
        showMobileLayout();
    }

    private void showMobileLayout() {
        String mobile = SpUtil.mobile();
        if (!TextUtils.isEmpty(mobile)) {
            // The number is shown masked by hideMobile; with a number the code row appears, and
            // without one the bind button appears instead.
            mobileView.setText(StringUtil.hideMobile(mobile));
            mobileCodeLayout.setVisibility(View.VISIBLE);
            bindMobileBtn.setVisibility(View.GONE);
        } else {
            mobileCodeLayout.setVisibility(View.GONE);
            bindMobileBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared callback for code requests; showLoadingDialog returning true asks for a waiting
     * dialog while the request runs.
     */
    private HttpCallback getCodeCallback = new HttpCallback() {
        @Override
        public boolean showLoadingDialog(){//是否显示获取网络等待弹窗
            return true;
        }
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            // A 60-second countdown starts only after the server answers, whatever the code.
            sendCodeView.startCountDown(60);
        }


    };

    @Override
    public void onStop() {
        super.onStop();
        // Pending code and withdrawal requests are cancelled by tag when the screen stops, and
        // both inputs give up the soft keyboard.
        CommonHttpUtil.cancel("Login.getCode");
        CommonHttpUtil.cancel("doCash");
        KeyboardUtils.hideSoftInput(editText);
        KeyboardUtils.hideSoftInput(mobileCodeEt);
    }

}
