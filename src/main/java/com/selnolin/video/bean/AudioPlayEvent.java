/*
 * Bundles an audio URL, a type code, a target view and a callback for playback.
 */
package com.selnolin.video.bean;

import android.widget.ImageView;

import com.selnolin.video.interfaces.VoicePlayCallback;

import lombok.Data;

@Data
public class AudioPlayEvent {
   private String url;
   private int type;
   private ImageView playView;
   private VoicePlayCallback callback;
}
