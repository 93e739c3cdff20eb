/*
 * Finds the user's area either from a device location fix through the Tencent location SDK or from
 * a province-city-district picker, and reports the district name to an OnLocateListener. Each
 * picker and locate entry point first asks for fine and coarse location permission through the
 * shared ProcessResultUtil and does its work only in that callback. All state is static: create
 * returns null until init has run, and picked or located areas are also written to
 * CommonAppConfig's location info.
 */
package com.selnolin.xjg.util;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tofu.mvp.util.Print;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.utils.ProcessResultUtil;

public class Loc {

    private static TencentLocationRequest request;
    private static Locate locate;
    private static TencentLocationManager mLocationManager;
    private static Loc loc;
    private static boolean showSelect;
    private static ProcessResultUtil mProcessResultUtil;

    public static void init(Context cxt,ProcessResultUtil mProcessResultUtil) {
        // Only the first call takes effect; a later call with another context or ProcessResultUtil
        // leaves the first ones in place.
        if (loc == null) {
            loc = new Loc();
            mLocationManager = TencentLocationManager.getInstance(cxt.getApplicationContext());
            Loc.mProcessResultUtil =mProcessResultUtil;
        }
    }
    public static Loc create() {
        return loc;
    }

    /**
     * Hands the caller's own listener to the picker, so unlike showCity nothing is written to
     * CommonAppConfig here.
     */
    public void selectCity(FragmentActivity context, final OnCityItemClickListener onCityItemClickListener) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new Runnable() {
            @Override
            public void run() {
                showPickerCity(context, onCityItemClickListener);
            }
        });
    }

    /**
     * changeLocInfo decides whether the picked area also replaces CommonAppConfig's location info;
     * the listener gets the district name either way.
     */
    public void showCity(FragmentActivity context, final OnLocateListener onLocateListener, boolean changeLocInfo) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new Runnable() {
            @Override
            public void run() {
                showPickerCity(context, onLocateListener, changeLocInfo);
            }
        });
    }

    /**
     * changeLocInfo is not passed on here; the fragment picker always stores the picked area.
     */
    public void showCity(Fragment context, final OnLocateListener onLocateListener, boolean changeLocInfo) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new Runnable() {
            @Override
            public void run() {
                showPickCityFragment(context, onLocateListener);
            }
        });
    }

    private void showPickerCity(FragmentActivity context, final OnCityItemClickListener onCityItemClickListener) {
        //显示省市三级
        final JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        //监听选择点击事件及返回结果
        cityPicker.init(context);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(onCityItemClickListener);
        cityPicker.showCityPicker();
    }

    private void showPickCityFragment(final Fragment context, final OnLocateListener onLocateListener){
        final JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        //监听选择点击事件及返回结果
        cityPicker.init(context.getContext());
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A selection without a district is ignored: neither the stored location nor the
                // listener is updated.
                if(district!=null){
                    // A picked area has no coordinates, so latitude and longitude are stored as 0.
                    CommonAppConfig.getInstance().setLocationInfo(0, 0, province.getName(), city.getName(), district.getName());
                    onLocateListener.locate(district.getName());
                }
            }

            @Override
            public void onCancel() {

            }
        });

        cityPicker.showCityPicker();
    }

    private void showPickerCity(FragmentActivity context, final OnLocateListener onLocateListener,final boolean changeLoc) {
        //显示省市三级
        final JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        //监听选择点击事件及返回结果
        cityPicker.init(context);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (district != null) {
                    if (changeLoc) {
                        CommonAppConfig.getInstance().setLocationInfo(0, 0, province.getName(), city.getName(), district.getName());
                    }
                    onLocateListener.locate(district.getName());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    public void loc(final OnLocateListener listener) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new Runnable() {
            @Override
            public void run() {
                location(listener);
            }
        });
    }

    private void location(OnLocateListener listener) {
        createTencentLocationRequest();
        // The one Locate instance is reused, so calling loc again before a fix arrives replaces
        // its listener and the earlier caller is never told.
        if (locate == null) locate = new Locate();
        showSelect = false;
        locate.listener = listener;
        // Fixes are tried every 10 s. The request is removed after the first successful result,
        // which goes to the current listener once.
        mLocationManager.requestLocationUpdates(request, locate);
    }

    private void createTencentLocationRequest() {
        // The request is built once and shared by all later calls, so these settings apply to
        // every locate.
        if (request == null) {
            request = TencentLocationRequest.create();
            request.setInterval(10 * 1000);
            // The administrative area level is what makes the province, city and district names
            // available to onLocationChanged.
            request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
            request.setAllowGPS(true);
            request.setAllowDirection(true);
            request.setIndoorLocationMode(true);
        }
    }

    public interface OnLocateListener {
        void locate(String address);
    }

    private class Locate implements TencentLocationListener {

        private OnLocateListener listener;

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Failed results are ignored and updates are not removed, so a failed fix is simply
            // retried at the next interval.
            if (TencentLocation.ERROR_OK == error && listener != null) {
                // The listener is copied first so it can still be called after the field is
                // cleared.
                OnLocateListener current = listener;
                mLocationManager.removeUpdates(this);
                listener = null;
                // The stored info gets coordinates, province and city but an empty district; the
                // district name goes only to the listener.
                CommonAppConfig.getInstance().setLocationInfo(location.getLatitude(), location.getLongitude(), location.getProvince(), location.getCity(), "");
                current.locate(location.getDistrict());
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            Print.e("onStatusUpdate name = " + name + "  status = " + status + " desc = " + desc);
        }
    }
}
