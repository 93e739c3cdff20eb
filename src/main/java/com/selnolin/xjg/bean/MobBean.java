/*
 * Turns an array of login type ids into a list of menu entries, one entry per id, in input order.
 * Each entry stores its id as its type and gets an icon when the id is known.
 */
package com.selnolin.xjg.bean;

import com.selnolin.xjg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The video module's menu entry (fields and accessors there), with the login menu built here.
 */
public class MobBean extends com.selnolin.video.mob.MobBean {

    public static List<MobBean> getLoginTypeList(String[] avalibaleIds) {
        List<MobBean> list = new ArrayList<>();
        // A null array yields an empty list rather than null.
        if (avalibaleIds != null) {
            for (String id : avalibaleIds) {
                MobBean bean = new MobBean();
                bean.setType(id);
                // An unrecognized id matches no case, so its entry keeps a type but no icon.
                switch (id) {
                    case "qq":
                        bean.setIcon1(R.mipmap.icon_login_qq);
                        break;
                    case "wx":
                        bean.setIcon1(R.mipmap.icon_login_wx);
                        break;
                    case "facebook":
                        bean.setIcon1(R.mipmap.icon_login_fb);
                        break;
                    case "twitter":
                        bean.setIcon1(R.mipmap.icon_login_tt);
                        break;
                }
                // Duplicate ids in the input give duplicate entries.
                list.add(bean);
            }
        }
        return list;
    }
}
