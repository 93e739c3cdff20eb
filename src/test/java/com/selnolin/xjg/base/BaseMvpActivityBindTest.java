package com.selnolin.xjg.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.NewApi;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A screen on the app's BaseMvpActivity, shaped like the app's own (two models, a presenter with two
 * {@code @View} contracts of which the screen implements one, private {@code @Presenter} fields): its
 * presenters must be wired before its own hook runs, and let go of the screen when it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityBindTest {

    interface LoginView {
    }

    interface RegisterView {
    }

    @GainLifecycle(lifeKey = Screen.class)
    public static class SearchModel {
        @GainApi
        Api api;
        @GainApi
        NewApi newApi;
    }

    public static class OtherModel {
    }

    public static class LoginPresenter {
        @Model
        SearchModel model;
        @View
        LoginView view;
        @View
        RegisterView registerView;
    }

    public static class OtherPresenter {
        @Model
        OtherModel model;
    }

    @PMTarget(p = {OtherPresenter.class, LoginPresenter.class}, m = {OtherModel.class, SearchModel.class})
    public static class Screen extends BaseMvpActivity implements LoginView {
        @Presenter
        private LoginPresenter presenter;
        @Presenter
        private OtherPresenter other;
        LoginPresenter seenByHook;
        boolean contentSetBeforeHook;

        @Override
        protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
            seenByHook = presenter;
            contentSetBeforeHook = findViewById(android.R.id.text1) != null;
        }
    }

    @Test
    public void screenIsWiredBeforeItsHookAndReleasedOnDestroy() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        LoginPresenter presenter = screen.seenByHook;

        assertNotNull(presenter);
        assertTrue(screen.contentSetBeforeHook);
        assertSame(screen, presenter.view);
        assertNull(presenter.registerView);
        assertNotNull(presenter.model.api);
        assertNotNull(presenter.model.newApi);
        assertNotNull(screen.other.model);
        assertSame(screen, ActivityManager.getInstance().peekActivity());

        controller.pause().stop().destroy();
        assertNull(presenter.view);
        assertSame(presenter, screen.presenter);
        assertNull(ActivityManager.getInstance().findActivity(Screen.class));
    }
}
