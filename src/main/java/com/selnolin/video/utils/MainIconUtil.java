package com.selnolin.video.utils;

import com.selnolin.video.R;

/**
 * Icons of the withdrawal account types. The type numbers are the ones CashActivity sends with
 * User.SetUserAccount and the server keeps on each account.
 */
public class MainIconUtil {

    public static final int CASH_TYPE_ALI = 1;
    public static final int CASH_TYPE_WX = 2;
    public static final int CASH_TYPE_BANK = 3;

    public static int getCashTypeIcon(int type) {
        switch (type) {
            case CASH_TYPE_ALI:
                return R.drawable.icon_cash_ali;
            case CASH_TYPE_WX:
                return R.mipmap.icon_login_wx;
            default:
                return R.drawable.icon_cash_bank;
        }
    }
}
