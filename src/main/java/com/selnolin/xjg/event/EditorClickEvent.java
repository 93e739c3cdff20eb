/*
 * Dispatches profile-editor taps by reflection: click takes a method name from
 * UserEditor.getMethod() and invokes the matching private handler on the shared singleton. Each
 * handler opens an editor screen or a picker. Picker callbacks pass the chosen value to the
 * presenter's modify methods, while the avatar, name and sign handlers only launch another screen.
 */
package com.selnolin.xjg.event;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.qqtheme.framework.picker.SinglePicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.wildma.pictureselector.PictureSelector;
import com.selnolin.video.utils.DialogUitl;
import com.selnolin.xjg.bean.UserEditor;
import com.selnolin.xjg.mvp.contract.EditorProfileContract;
import com.selnolin.xjg.ui.activity.SimpleEditorActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditorClickEvent {
    /**
     * Lazy holder: the instance is created when getInstance first touches this class, and JVM
     * class initialization guards against creating it twice.
     */
    private static class InstanceHolder {
        private static EditorClickEvent event = new EditorClickEvent();
    }

    public static EditorClickEvent getInstance() {
        return InstanceHolder.event;
    }

    public void click(Context context, UserEditor editor, EditorProfileContract.Presenter presenter) {
        try {
            // A null or empty method name means the item has no action, so nothing happens.
            if (TextUtils.isEmpty(editor.getMethod())) {
                return;
            }
            // getDeclaredMethod needs the exact parameter types, so every handler must keep this
            // (Context, UserEditor, Presenter) signature; a misspelled or renamed handler ends in
            // NoSuchMethodException, which is only printed.
            Method method = getClass().getDeclaredMethod(
                    editor.getMethod(), Context.class, UserEditor.class, EditorProfileContract.Presenter.class);
            // Handlers are private, so access is opened before invoke.
            method.setAccessible(true);
            method.invoke(this, context, editor, presenter);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside a handler arrive here wrapped, such as a ClassCastException
            // when the context is not an Activity.
            e.printStackTrace();
        }
    }

    private void onEditorAvatarClick(Context context, UserEditor editor, EditorProfileContract.Presenter presenter) {
        PictureSelector.create((Activity) context, 21).selectPicture();
    }

    private void onEditorNameClick(Context context, UserEditor editor, EditorProfileContract.Presenter presenter) {
        // Name and sign share one editor screen; the key string tells it which field, and the
        // current text goes along.
        SimpleEditorActivity.forword(context, "EDITOR_NAME", editor.getText());
    }

    private void onEditorSignClick(Context context, UserEditor editor, EditorProfileContract.Presenter presenter) {
        SimpleEditorActivity.forword(context, "EDITOR_SIGN", editor.getText());
    }

    private void onEditorSexClick(Context context, UserEditor editor, EditorProfileContract.Presenter presenter) {
        String[] items = new String[]{"男", "女"};
        SinglePicker<String> singlePicker = new SinglePicker<>((Activity) context, items);
        singlePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The picked index maps to the sex code: index 0 ("男") gives 1, index 1 ("女")
                // gives 2.
                presenter.modifySex(index == 0 ? 1 : 2);
            }
        });
        singlePicker.show();
    }

    private void onEditorBirthdayClick(Context context, UserEditor editor, EditorProfileContract.Presenter presenter) {
        DialogUitl.showDatePickerDialog(context, new DialogUitl.DataPickerCallback() {
            @Override
            public void onConfirmClick(String date) {
                presenter.modifyBirthday(date);
            }
        });
    }

    private void onEditorCityClick(Context context, UserEditor editor, EditorProfileContract.Presenter presenter) {
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        // PRO_CITY limits the picker to the province and city levels.
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY);
        cityPicker.init(context);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the city name is sent; province and district are ignored.
                presenter.modifyCity(city.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }
}
