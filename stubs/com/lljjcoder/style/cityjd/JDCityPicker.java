// Stands in for citypickerview (com.lljjcoder), which no reachable registry serves.
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * Offers a province, then its cities, then (for PRO_CITY_DIS) their districts, one list dialog each, and
 * reports the choice. The library's full national table is not available here; this small table of
 * real places stands in for it.
 */
public class JDCityPicker {

    /** province|city:district,district;city:district,... */
    private static final String[] REGIONS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市|上海市:黄浦区,徐汇区,静安区,浦东新区",
            "广东省|广州市:越秀区,天河区,海珠区,白云区;深圳市:福田区,罗湖区,南山区,宝安区;珠海市:香洲区,斗门区,金湾区",
            "浙江省|杭州市:上城区,西湖区,拱墅区,滨江区;宁波市:海曙区,江北区,鄞州区",
            "江苏省|南京市:玄武区,秦淮区,鼓楼区,建邺区;苏州市:姑苏区,虎丘区,吴中区",
            "四川省|成都市:锦江区,青羊区,武侯区,成华区;绵阳市:涪城区,游仙区",
    };

    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener = new OnCityItemClickListener();

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        String[] provinces = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            provinces[i] = REGIONS[i].substring(0, REGIONS[i].indexOf('|'));
        }
        choose(provinces, p -> {
            String[] cityEntries = REGIONS[p].substring(REGIONS[p].indexOf('|') + 1).split(";");
            String[] cities = new String[cityEntries.length];
            for (int i = 0; i < cityEntries.length; i++) {
                cities[i] = cityEntries[i].substring(0, cityEntries[i].indexOf(':'));
            }
            choose(cities, c -> {
                ProvinceBean province = new ProvinceBean(provinces[p]);
                CityBean city = new CityBean(cities[c]);
                if (config.getShowType() == JDCityConfig.ShowType.PRO_CITY) {
                    listener.onSelected(province, city, null);
                    return;
                }
                String[] districts = cityEntries[c].substring(cityEntries[c].indexOf(':') + 1).split(",");
                choose(districts, d -> listener.onSelected(province, city, new DistrictBean(districts[d])));
            });
        });
    }

    private interface OnChosen {
        void chosen(int index);
    }

    /** One level: a list dialog; closing it without a choice cancels the whole pick. */
    private void choose(String[] names, OnChosen onChosen) {
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> onChosen.chosen(which))
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }
}
