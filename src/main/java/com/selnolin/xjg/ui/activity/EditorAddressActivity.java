/*
 * Lets the user enter or edit an address made of a name, a phone number, a province/city/district
 * picked from a city selector, and a detailed address line. When launched with an AdrBean, the
 * form is prefilled and that bean's id is sent on submit; without one, the id is empty. The three
 * region names are kept in fields apart from the displayed text and passed separately to the
 * presenter. The presenter's answer comes back through onSubmitResult, and the screen closes only
 * on success.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.ISETUtil;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.AdrBean;
import com.selnolin.xjg.mvp.contract.EditorAddressContract;
import com.selnolin.xjg.mvp.impl.model.EditorAddressModel;
import com.selnolin.xjg.mvp.impl.presenter.EditorAddressPresenter;
import com.selnolin.xjg.util.Loc;

@PMTarget(m = EditorAddressModel.class,p = EditorAddressPresenter.class)
public class EditorAddressActivity extends BaseMvpActivity implements EditorAddressContract.View {

    /**
     * Opens an empty form; adr stays null, so submit sends an empty id.
     */
    public static void forward(Context context){
        Intent intent = new Intent(context,EditorAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the form prefilled from adrBean, which onCreateBindNoteChanged reads back with
     * getSerializableExtra under "adr".
     */
    public static void forward(Context context, AdrBean adrBean){
        Intent intent = new Intent(context,EditorAddressActivity.class);
        intent.putExtra("adr",adrBean);
        context.startActivity(intent);
    }

    @Presenter
    EditorAddressContract.Presenter presenter;
    @BindView(R.id.editor_address_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.editor_address_name_et)
    EditText nameEt;
    @BindView(R.id.editor_address_phone_et)
    EditText mobileEt;
    @BindView(R.id.editor_address_dest_view)
    TextView destView;
    @BindView(R.id.editor_address_detail_et)
    EditText detailEt;

    private AdrBean adr;
    private String province;
    private String city;
    private String area;

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams)titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);

        adr = (AdrBean) getIntent().getSerializableExtra("adr");
        if (adr != null){
            nameEt.setText(adr.getName());
            mobileEt.setText(adr.getPhone());
            // The region names are joined with no separator, the same format onDestClick produces.
            destView.setText(adr.getProvince() + adr.getCity() + adr.getArea());
            detailEt.setText(adr.getAddress());
            // The separate fields keep each part, because the joined text in destView cannot be
            // split back apart.
            province = adr.getProvince();
            city = adr.getCity();
            area = adr.getArea();
        }
    }

    @OnClick(R.id.editor_address_back)
    public void onBackViewClick(View view){
        finish();
    }
    @OnClick(R.id.editor_address_submit)
    public void onSubmit(View view){
        // Hides the keyboard for every input before validating, since any of them may have focus.
        KeyboardUtils.hideSoftInput(nameEt);
        KeyboardUtils.hideSoftInput(mobileEt);
        KeyboardUtils.hideSoftInput(detailEt);
        // The checks run in the order written, each with its own prompt, and the phone number is
        // checked for presence before its format. Checking destView for text stands in for the
        // region fields, because destView is only ever filled together with province, city and
        // area.
        boolean is = ISETUtil.get()
                .isNotEmpty(nameEt,"请输入姓名")
                .isNotEmpty(mobileEt,"请输入手机号")
                .isMobile(mobileEt,"请输入正确的手机号")
                .isNotEmpty(destView,"请选择区、县")
                .isNotEmpty(detailEt,"请输入详细地址")
                .is();
        if (is){
            // An empty id is sent when no address was passed in; an existing address sends its own
            // id.
            presenter.onSubmit(adr == null?"":adr.getId(),nameEt.getText().toString(),mobileEt.getText().toString(), province,city,area,
                    detailEt.getText().toString(),"1");
        }
    }

    @OnClick(R.id.editor_address_dest_view)
    public void onDestClick(View view){
        KeyboardUtils.hideSoftInput(nameEt);
        KeyboardUtils.hideSoftInput(mobileEt);
        KeyboardUtils.hideSoftInput(detailEt);
        // Each picker result overwrites all three region fields together, so an old province is
        // never left beside a new city. Picking A, B and C shows "ABC".
        Loc.create().selectCity(EditorAddressActivity.this, new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                EditorAddressActivity.this.province = province.getName();
                EditorAddressActivity.this.city = city.getName();
                EditorAddressActivity.this.area = district.getName();
                destView.setText(province.getName() + city.getName() + district.getName());
            }
        });
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_editor_adress_layout;
    }


    @Override
    public void onSubmitResult(boolean is) {
        // On failure, the form stays open with the entered values so the user can try again.
        if (is){
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Hides the keyboard once the screen stops, so it does not stay up over whatever comes
        // next.
        super.onStop();
        KeyboardUtils.hideSoftInput(nameEt);
        KeyboardUtils.hideSoftInput(mobileEt);
        KeyboardUtils.hideSoftInput(detailEt);
    }
}
