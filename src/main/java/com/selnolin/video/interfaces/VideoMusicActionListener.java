/*
 * Listener for music list actions: play or stop a track, set a collect value at a position in a
 * MusicAdapter, and choose a MusicBean for use.
 */
package com.selnolin.video.interfaces;

import com.selnolin.video.adapter.MusicAdapter;
import com.selnolin.video.bean.MusicBean;

public interface VideoMusicActionListener {
    void onPlayMusic(MusicAdapter adapter, MusicBean bean, int position);

    void onCollect(MusicAdapter adapter, int position, int collect);

    void onUseClick(MusicBean musicBean);

    void onStopMusic();
}
