package com.selnolin.xjg.nearby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.activity.VideoActivity;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.ui.activity.PrizeGameZoneGiftActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The nearby tab, located in 南山区 (two videos, the zone 南山擂台): choosing a city, the same-city
 * videos and the local game zones.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    private Drive drive;
    private MainActivity main;
    private RecyclerView videos;
    private RecyclerView zones;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        System.setProperty("xjg.location", "广东省,深圳市,南山区,22.53,113.93");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty("xjg.location");
        drive.stop();
    }

    @Test
    public void aCityPickedListsItsVideosAndZonesAndALaterFixKeepsIt() {
        main = drive.main();
        showNearby();
        // The city picker: 广东省, 广州市, 越秀区.
        pick(2, 0, 0);
        TextView city = main.findViewById(R.id.nearby_fragment_city_text);
        assertEquals("越秀区", city.getText().toString());
        Drive.until(() -> videos.getChildCount() == 1
                && "早茶点什么".equals(text(videos.getChildAt(0), R.id.nearby_video_item_sub_view)));
        // No zone there: the page offers to run one.
        Drive.until(() -> main.findViewById(R.id.main_nearby_game_join_layout).isShown());

        // Coming back to the tab locates again, in 南山区; the city picked stays.
        tab(0);
        tab(1);
        ShadowLooper.idleMainLooper();
        assertEquals("越秀区", city.getText().toString());
        assertEquals(1, videos.getAdapter().getItemCount());
        // A pull on the zone page asks again for the city picked, and ends.
        SmartRefreshLayout pull = main.findViewById(R.id.main_nearby_game_smart);
        pull.autoRefresh();
        View spinner = pull.getChildAt(1);
        Drive.until(() -> spinner.getVisibility() == View.GONE);
        assertEquals("越秀区", CommonAppConfig.getInstance().getDistrict());
        // A place without videos empties the grid: 珠海市, 香洲区.
        pick(2, 2, 0);
        Drive.until(() -> videos.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aSameCityVideoOpensInThePlayer() {
        main = drive.main();
        showNearby();
        String title = text(videos.getChildAt(1), R.id.nearby_video_item_sub_view);
        videos.getChildAt(1).performClick();
        VideoActivity player = drive.open(main, VideoActivity.class);
        Drive.until(() -> {
            TextView shown = player.findViewById(R.id.video_scroll_item_title);
            return shown != null && shown.isShown() && title.contentEquals(shown.getText());
        });
    }

    @Test
    public void localZonesReloadEveryTwoMinutesAndOpenTheirPrizes() throws Exception {
        drive.login("13800000001");
        main = drive.main();
        showNearby();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_nearby_game_banner)).getChildAt(0);
        Drive.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        assertEquals(0, players().getChildCount());

        // The reload timer, on a clock the test moves, starts again with every list, as a pull gives.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        SmartRefreshLayout pull = main.findViewById(R.id.main_nearby_game_smart);
        pull.autoRefresh();
        Drive.until(() -> pull.getChildAt(1).getVisibility() == View.GONE);

        JSONObject other = drive.session("13800000002");
        drive.call(other, "Samecity.PrizeEntry&ranking_id=71");
        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        Drive.until(() -> zones.getChildCount() == 1 && players().getChildCount() == 1);

        zones.getChildAt(0).findViewById(R.id.main_game_zone_item_join_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrizeGameZoneGiftActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("71", ((GameTypeBean) next.getSerializableExtra("nearby_item")).getId());
        // A device parcels the started intent, the zone's seats with it.
        next.writeToParcel(Parcel.obtain(), 0);
    }

    /** Opens the nearby tab until it shows 南山区's two videos and its zone. */
    private void showNearby() {
        videos = main.findViewById(R.id.nearby_fragment_data_view);
        // The page first lists the videos of no place; a fix before that reply would merge the two lists.
        Drive.until(() -> videos.getAdapter() != null);
        tab(1);
        zones = main.findViewById(R.id.main_nearby_game_area_list);
        Drive.until(() -> videos.getChildCount() == 2 && zones.getChildCount() == 1);
    }

    private void pick(int... rows) {
        main.findViewById(R.id.nearby_fragment_city_layout).performClick();
        for (int row : rows) {
            Drive.until(() -> ShadowDialog.getLatestDialog().isShowing());
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(row);
        }
    }

    private void tab(int page) {
        ViewGroup white = main.findViewById(R.id.main_tab_group);
        ViewGroup bar = white.isShown() ? white : main.findViewById(R.id.main_tab_black_group);
        bar.getChildAt(page).performClick();
    }

    /** The avatars of those playing in the first zone. */
    private ViewGroup players() {
        return zones.getChildAt(0).findViewById(R.id.main_game_zone_item_overlying_view);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
