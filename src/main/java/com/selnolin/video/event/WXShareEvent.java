/*
 * Holds an error code, a description and the WeChat SDK BaseResp, with accessors generated by
 * @Data.
 */
package com.selnolin.video.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import lombok.Data;

@Data
public class WXShareEvent {
    private int err;
    private String des;
    private BaseResp resp;
}
