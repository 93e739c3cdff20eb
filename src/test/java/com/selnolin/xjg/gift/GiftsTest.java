package com.selnolin.xjg.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.utils.ClickUtil;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.EditorAddressActivity;
import com.selnolin.xjg.ui.activity.GiftDetailActivity;
import com.selnolin.xjg.ui.activity.MyGiftListActivity;
import com.selnolin.xjg.ui.activity.ObtainGiftActivity;
import com.selnolin.xjg.util.GoXml;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Gifts won (小明, seed user 1, 50 coins earned): a prize game won at the backend, the list the feed's
 * 奖品 button opens, claiming a coin prize or a physical one with an address, and the prize details.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

    private Drive drive;
    private JSONObject me;
    private MyGiftListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        me = drive.session("13800000001");
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void aCoinPrizeIsClaimedOnceFromTheListThenShowsItsDetail() throws Exception {
        openListAfterWinning("62");
        assertEquals("10金币", text(rows.getChildAt(0), R.id.my_gift_item_title));
        claim();
        // The row is bound again, in another view.
        Drive.until(() -> "查看详情".equals(text(rows.getChildAt(0), R.id.my_gift_item_action)));
        assertEquals("60", mine("User.getProfit").getJSONArray("info").getJSONObject(0).getString("votes"));

        // A claimed prize opens its detail page, not the claim popup again.
        tap(rows.getChildAt(0).findViewById(R.id.my_gift_item_action));
        GiftDetailActivity detail = drive.open(list, GiftDetailActivity.class);
        WebView page = detail.findViewById(R.id.gift_detail_web_view);
        assertEquals("领取后计入金币", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aPrizeClaimedOnAnotherPhoneIsRefusedAndNotCreditedTwice() throws Exception {
        openListAfterWinning("62");
        String id = mine("User.users_present&p=1").getJSONArray("info").getJSONObject(0).getString("id");
        assertEquals(0, mine("User.receive_present&address_id=1&id=" + id).getIntValue("code"));

        claim();
        Drive.until(() -> "奖品不存在或已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60", mine("User.getProfit").getJSONArray("info").getJSONObject(0).getString("votes"));
    }

    @Test
    public void aPhysicalPrizeAsksForAnAddressThenIsClaimedWithIt() throws Exception {
        openListAfterWinning("61");
        claim();
        ObtainGiftActivity obtain = drive.open(list, ObtainGiftActivity.class);
        Drive.until(() -> obtain.findViewById(R.id.obtain_gift_add_adr).isShown());
        assertEquals("蓝牙耳机", text(obtain.getWindow().getDecorView(), R.id.obtain_gift_title));

        // Without an address, submit opens the form for a new one.
        obtain.findViewById(R.id.obtain_gift_submit).performClick();
        EditorAddressActivity form = drive.open(obtain, EditorAddressActivity.class);
        ((EditText) form.findViewById(R.id.editor_address_name_et)).setText("小明");
        ((EditText) form.findViewById(R.id.editor_address_phone_et)).setText("1380000");
        ((EditText) form.findViewById(R.id.editor_address_detail_et)).setText("科技园1号");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        form.findViewById(R.id.editor_address_dest_view).performClick();
        // The city picker: 广东省, 深圳市, 南山区.
        for (int pick : new int[]{2, 1, 2}) {
            Drive.until(() -> ShadowDialog.getLatestDialog().isShowing());
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(pick);
        }
        form.findViewById(R.id.editor_address_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.editor_address_phone_et)).setText("13800000001");
        // ButterKnife takes the next click once the main looper has run.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.editor_address_submit).performClick();
        Drive.until(form::isFinishing);
        drive.back(obtain);
        TextView address = obtain.findViewById(R.id.obtain_gift_adr_detail);
        Drive.until(() -> "广东省深圳市南山区科技园1号".contentEquals(address.getText()));

        // The address shown opens the form filled in; the change is saved to the same address.
        obtain.findViewById(R.id.obtain_gift_adr_layout).performClick();
        EditorAddressActivity edit = drive.open(obtain, EditorAddressActivity.class);
        assertEquals("广东省深圳市南山区", text(edit.getWindow().getDecorView(), R.id.editor_address_dest_view));
        ((EditText) edit.findViewById(R.id.editor_address_detail_et)).setText("科技园2号");
        edit.findViewById(R.id.editor_address_submit).performClick();
        Drive.until(edit::isFinishing);
        drive.back(obtain);
        Drive.until(() -> "广东省深圳市南山区科技园2号".contentEquals(address.getText()));

        obtain.findViewById(R.id.obtain_gift_submit).performClick();
        Drive.until(obtain::isFinishing);
        Drive.until(() -> "查看详情".equals(text(rows.getChildAt(0), R.id.my_gift_item_action)));
        assertEquals("1", mine("User.users_present&p=1").getJSONArray("info").getJSONObject(0).getString("status"));
    }

    /** Wins the prize zone's first prize, then opens the list with the feed's 奖品 button. */
    private void openListAfterWinning(String zone) throws Exception {
        // Alone against robots, every answer right at full speed: first place.
        String only = mine("Ranking.PrizeEntry&ranking_id=" + zone).getJSONObject("info").getString("only");
        mine("Ranking.obtain_robot&ranking_id=" + zone);
        for (int i = 0; i < 5; i++) {
            mine("Ranking.Placing&type=1&fraction=100&itemnumber=" + i + "&only=" + only);
        }
        mine("Ranking.Endtrigger&only=" + only);

        // The app keeps this session, as LoginActivity stores it (a new login would end it).
        GoXml.putToken(me.getString("token"));
        GoXml.putUid(me.getString("id"));
        MainActivity main = drive.main();
        View prizes = main.findViewById(R.id.video_scroll_item_gift);
        Drive.until(prizes::isShown);
        tap(prizes);
        list = drive.open(main, MyGiftListActivity.class);
        rows = list.findViewById(R.id.gift_list_view);
        Drive.until(() -> rows.getChildCount() == 1);
    }

    /** Claims the first row in its popup. */
    private void claim() {
        assertEquals("立即领取", text(rows.getChildAt(0), R.id.my_gift_item_action));
        tap(rows.getChildAt(0).findViewById(R.id.my_gift_item_action));
        Dialog pop = ShadowDialog.getLatestDialog();
        pop.findViewById(R.id.gift_more_submit).performClick();
        assertFalse(pop.isShowing());
    }

    /**
     * A tap ClickUtil lets through: half a second after its last, whose time may come from an earlier
     * test's clock.
     */
    static void tap(View view) {
        ClickUtil.canClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    private JSONObject mine(String query) throws Exception {
        return drive.call(me, query);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
