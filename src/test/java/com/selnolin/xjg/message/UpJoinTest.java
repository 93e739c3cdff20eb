/*
 * Robolectric test of applying to run a game zone from the nearby tab when the located district
 * has none. setUp fixes the location through the xjg.location system property and grants both
 * location permissions. tearDown clears the property before stopping the Drive, so later tests are
 * not located there. The test logs in as user 1, opens tab 1, taps the empty page's offer and
 * fills the dialog. Submitting without a phone keeps the dialog open with a toast; adding one
 * closes it with a success toast.
 */
package com.selnolin.xjg.message;

import static com.selnolin.xjg.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The nearby tab's game zones where the backend has none (延庆区): the page offers to run a zone there.
 */
@RunWith(RobolectricTestRunner.class)
public class UpJoinTest {

    private Drive drive;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        // The value lists province, city, district, latitude and longitude in that order; the
        // district part is what the form's address field is expected to show.
        System.setProperty("xjg.location", "北京市,北京市,延庆区,40.36,116.02");
        // Both location permissions are granted so locating is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        System.clearProperty("xjg.location");
        drive.stop();
    }

    @Test
    public void theEmptyZonePageTakesAnApplicationToRunOne() throws Exception {
        drive.loginBy("Login.userLogin&user_login=13800000001&user_pass=123456");
        MainActivity main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(1).performClick();
        View apply = main.findViewById(R.id.main_nearby_game_empty_offline_chat);
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the empty-zone page is actually on screen.
        until(apply::isShown);
        apply.performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The address field is prefilled with the located district.
        assertEquals("延庆区", ((EditText) form.findViewById(R.id.up_join_address_et)).getText().toString());
        ((EditText) form.findViewById(R.id.up_join_name_et)).setText("王五");
        ((EditText) form.findViewById(R.id.up_join_message_et)).setText("想在延庆办擂台");

        form.findViewById(R.id.up_join_submit).performClick();
        // Name and message are filled but the phone is not: the submit is refused with this toast
        // and the dialog stays open.
        until(() -> "请填写联系电话和地址".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.up_join_phone_et)).setText("13900000000");
        form.findViewById(R.id.up_join_submit).performClick();
        // With a phone added the submit goes through and the dialog closes before the success
        // toast is checked.
        until(() -> !form.isShowing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
