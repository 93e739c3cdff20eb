/*
 * Bundles the request code, result code and Intent, the same parameters Android passes to
 * onActivityResult.
 */
package com.selnolin.video.event;

import android.content.Intent;

import lombok.Data;

@Data
public class MediaSelectEvent {
    private int requestCode;
    private int resultCode;
    private Intent data;
}
