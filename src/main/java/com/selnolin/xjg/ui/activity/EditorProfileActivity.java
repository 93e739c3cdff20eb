/*
 * Shows the user's editable profile as a list and applies edits the presenter reports back. Setup
 * asks the presenter to load, and loadEditor fills the EditorAdapter. A row tap records its
 * position and hands the item and the presenter to EditorClickEvent. Each modify callback rewrites
 * one row's text, redraws that row at its recorded position and posts an UpdateUserEvent; an
 * UpdateUserEvent received here reloads the list. City and picture results from onActivityResult
 * go on to the presenter.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.wildma.pictureselector.PictureBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.EditorAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.UserEditor;
import com.selnolin.xjg.event.EditorClickEvent;
import com.selnolin.xjg.event.UpdateUserEvent;
import com.selnolin.xjg.mvp.contract.EditorProfileContract;
import com.selnolin.xjg.mvp.impl.model.EditorProfileModel;
import com.selnolin.xjg.mvp.impl.presenter.EditorProfilePresenter;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PMTarget(
        m = EditorProfileModel.class,
        p = EditorProfilePresenter.class
)
public class EditorProfileActivity extends BaseMvpActivity
    implements EditorProfileContract.View,
        BaseQuickAdapter.OnItemClickListener{

    @Presenter
    EditorProfileContract.Presenter presenter;
    @BindView(R.id.editor_profile_list_view)
    RecyclerView listView;
    /**
     * Null until the first loadEditor call, so the modify methods depend on the list having loaded
     * first.
     */
    EditorAdapter adapter;
    @BindView(R.id.editor_profile_title_layout)
    RelativeLayout titleLayout;

    public static void forword(Context context) {
        Intent intent = new Intent(context, EditorProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_editor_profile_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(@Nullable Bundle savedInstanceState) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(false);
        listView.setNestedScrollingEnabled(true);
        presenter.loadEditor();
    }

    @OnClick({R.id.editor_profile_back_view})
    public void onBackViewClick(View view) {
        this.finish();
    }

    /**
     * The first call creates and attaches the adapter; later calls, such as the reload after an
     * UpdateUserEvent, only swap its data. The same click listener is set again each time.
     */
    @Override
    public void loadEditor(List<UserEditor> extras) {
        if(adapter == null) {
            adapter = new EditorAdapter(extras);
            listView.setAdapter(adapter);
        } else {
            adapter.setNewData(extras);
        }
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void modifySex(int sex) {
        // Row index 3 is treated as the sex row: sex 1 shows "男" and any other value "女". The
        // redraw uses the position recorded on the item at its last tap, not the index 3.
        UserEditor editor= adapter.getItem(3);
        editor.setText(sex == 1?"男":"女");
        adapter.notifyItemChanged(editor.getPosition());
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    @Override
    public void modifyBirthday(String birthDate) {
        // Row index 4 holds the birth date, shown exactly as the string passed in.
        UserEditor editor= adapter.getItem(4);
        editor.setText(birthDate);
        adapter.notifyItemChanged(editor.getPosition());
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    @Override
    public void modifyCity(String city) {
        // The city row is whichever item is last, so with 7 rows it is index 6.
        UserEditor editor = adapter.getData().get(adapter.getData().size() - 1);
        editor.setText(city);
        adapter.notifyItemChanged(editor.getPosition());
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    @Override
    public void modifyAvatar(File avatarFile, String avatartPath, String avatarUri) {
        UserEditor editor = adapter.getData().get(0);
        editor.setText(avatartPath);
        adapter.notifyItemChanged(editor.getPosition());
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    /**
     * Stores the tapped index on the item first, so a later modify callback can redraw that same
     * row through editor.getPosition().
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserEditor editor = (UserEditor) adapter.getItem(position);
        editor.setPosition(position);
        EditorClickEvent.getInstance().click(this, editor, presenter);
    }

    /**
     * Runs on the main thread for each UpdateUserEvent this instance receives, including those the
     * modify methods post, and reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserModifyChanged(UpdateUserEvent event) {
        presenter.loadEditor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // city picker result
        if (requestCode == 152 && resultCode == RESULT_OK) {
            // This branch sits before the RESULT_OK guard below and checks the result itself; only
            // a non-null cityinfo extra is passed on, by its name.
            CityInfoBean cityInfoBean = data.getParcelableExtra("cityinfo");
            if (cityInfoBean != null) {
                presenter.modifyCity(cityInfoBean.getName());
            }
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // picture selector result
        if (requestCode == 21 && data != null){
            // The chosen picture's path is wrapped in a File for the presenter.
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            presenter.modifyAvatar(new File(pictureBean.getPath()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
