/*
 * Opens a screen that inflates activity_push_dynamic_layout. onCreateBindNoteChanged is empty, so
 * this class adds no logic of its own after binding.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;

public class PushDynamicActivity extends BaseMvpActivity  {

    public static void forword(Context context) {
        Intent intent = new Intent(context, PushDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {

    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_push_dynamic_layout;
    }
}
