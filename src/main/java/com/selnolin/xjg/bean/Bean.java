/*
 * Generic response envelope holding a code, a message and an Info<T> payload.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class Bean<T> {

    /**
     * ret : 200
     * msg : 请求成功
     * data :
     */

    private int ret;
    private String msg;
    private Info<T> data;


}
