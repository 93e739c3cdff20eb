/*
 * Looks up string resources by id, optionally filling format arguments, through Resources captured
 * once at class load, so CommonAppContext.sInstance must already be set on first use.
 */
package com.selnolin.video.utils;

import android.content.res.Resources;

import com.selnolin.video.CommonAppContext;

public class WordUtil {

    private static Resources sResources = CommonAppContext.sInstance.getResources();

    public static String getString(int textId){
        return sResources.getString(textId);
    }

    public static String getString(int textId,Object...args){
        return sResources.getString(textId,args);
    }
}
