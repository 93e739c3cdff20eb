/*
 * Generic wrapper holding an int code, a message and a payload of type T.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class Info<T> {
    private int code;
    private String msg;
    private T info;
}
