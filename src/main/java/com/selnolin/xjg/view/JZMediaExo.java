package com.selnolin.xjg.view;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine the players are set up with (Jzvd.setUp(..., JZMediaExo.class)). The app names an
 * ExoPlayer engine, but ExoPlayer is not on the class path, so this one plays through Android's
 * MediaPlayer, the way the library's own JZMediaSystem does.
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
