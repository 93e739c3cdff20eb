/*
 * Lombok data bean pairing an id with a mute flag.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class ItemVoice {
    private String id;
    // 状态
    private boolean mute;
}
