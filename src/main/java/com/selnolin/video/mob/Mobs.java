/*
 * Static entry point that initialises Mob with the given context by delegating to Mob.instance.
 */
package com.selnolin.video.mob;

import android.content.Context;

import cn.sharesdk.framework.Mob;

public class Mobs {
    public static void instance(Context context) {
        Mob.instance(context);
    }
}
