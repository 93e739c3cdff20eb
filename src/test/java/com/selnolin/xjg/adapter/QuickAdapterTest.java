package com.selnolin.xjg.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.bean.Ranker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's adapters on the BaseQuickAdapter stand-in, bound by a real RecyclerView.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAdapterTest {

    private RecyclerView show(BaseQuickAdapter<?, ?> adapter) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static BaseViewHolder row(RecyclerView list, int position) {
        return (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static GiftBean gift(String title, String status) {
        GiftBean gift = new GiftBean();
        gift.setTitle(title);
        gift.setStatus(status);
        return gift;
    }

    /** Each row shows its gift; the claim button and the row report their own position. */
    @Test
    public void myGiftRowsBindAndReportClicks() {
        MyGiftAdapter adapter = new MyGiftAdapter(new ArrayList<>(Arrays.asList(gift("Cup", "0"), gift("Pen", "1"))));
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> clicks.add("child " + view.getId() + " " + position));
        adapter.setOnItemClickListener((a, view, position) -> clicks.add("item " + position));
        RecyclerView list = show(adapter);

        TextView title = row(list, 1).getView(R.id.my_gift_item_title);
        TextView action = row(list, 1).getView(R.id.my_gift_item_action);
        assertEquals("Pen", title.getText().toString());
        assertEquals("查看详情", action.getText().toString());
        assertEquals("立即领取", ((TextView) row(list, 0).getView(R.id.my_gift_item_action)).getText().toString());

        action.performClick();
        row(list, 0).itemView.performClick();
        assertEquals(Arrays.asList("child " + R.id.my_gift_item_action + " 1", "item 0"), clicks);
        assertNull(adapter.getItem(2));
    }

    /** setGone(id, true) shows a view: the first three ranks show a medal, later ranks their number. */
    @Test
    public void rankerShowsMedalsThenNumbers() {
        List<Ranker.U> rankers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rankers.add(new Ranker.U());
        }
        RecyclerView list = show(new RankerAdapter(rankers));

        assertEquals(View.VISIBLE, row(list, 0).getView(R.id.ranker_item_rank_img).getVisibility());
        assertEquals(View.GONE, row(list, 0).getView(R.id.ranker_item_rank_text).getVisibility());
        assertEquals(View.GONE, row(list, 3).getView(R.id.ranker_item_rank_img).getVisibility());
        TextView number = row(list, 3).getView(R.id.ranker_item_rank_text);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("4", number.getText().toString());
    }
}
