package com.selnolin.xjg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift popup as MyGiftListActivity opens it, on the XPopup stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftMorePopTest {

    @Test
    public void submitClosesThePopupAndClaimsTheGift() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiftMorePop pop = new GiftMorePop(activity);
        BasePopupView popupView = new XPopup.Builder(activity)
                .popupType(PopupType.Bottom)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(pop);
        GiftBean gift = new GiftBean();
        gift.setStatus("0");
        gift.setInfo("<p>Cup</p>");
        List<Object> claimed = new ArrayList<>();

        popupView.show();
        shadowOf(Looper.getMainLooper()).idle();
        pop.notifyGiftDataChanged(gift, 3);
        pop.setAction((giftBean, position) -> {
            claimed.add(giftBean);
            claimed.add(position);
        });
        assertTrue(popupView.isShow());
        View submit = pop.getPopupContentView().findViewById(R.id.gift_more_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();
        assertFalse(popupView.isShow());
        assertSame(gift, claimed.get(0));
        assertEquals(3, claimed.get(1));
        // Taking the popup off the window frees its WebView.
        assertNull(pop.subView);
    }
}
