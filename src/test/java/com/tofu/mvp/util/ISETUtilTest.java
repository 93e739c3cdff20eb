/*
 * Runs ISETUtil's chained field checks on real EditText views under Robolectric, and reads the
 * toasts through ShadowToast to see which message a failing chain shows.
 */
package com.tofu.mvp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The register form's chain (RegisterActivity): only the first failing check speaks.
 */
@RunWith(RobolectricTestRunner.class)
public class ISETUtilTest {

    @Test
    public void firstFailingCheckAloneShowsItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        XmlDB.init(context);
        // The number is padded with spaces, yet it passes both isNotEmpty and isMobile, because
        // the first chain only fails at the code check.
        EditText account = field(context, " 13800000000 ");
        // The letter makes isNumber fail as the third check; pwd is also empty, but only one toast
        // appears, so the chain reports nothing after its first failure.
        EditText code = field(context, "12a456");
        EditText pwd = field(context, "");

        assertFalse(ISETUtil.get()
                .isNotEmpty(account, "请输入手机号")
                .isMobile(account, "请输入正确的手机号")
                .isNumber(code, 6, "请输入正确的验证码")
                .isNotEmpty(pwd, "请输入密码")
                .is());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        code.setText("123456");
        pwd.setText("pw");
        assertTrue(ISETUtil.get().isMobile(account, "m").isNumber(code, 6, "c").isNotEmpty(pwd, "p").is());
        // The count is still 1 because ShadowToast counts across the whole test, so the chain that
        // passes showed no toast of its own.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Builds an EditText on the application context with its text already set, so each check reads
     * it as a user would have typed it.
     */
    private static EditText field(Context context, String text) {
        EditText field = new EditText(context);
        field.setText(text);
        return field;
    }
}
