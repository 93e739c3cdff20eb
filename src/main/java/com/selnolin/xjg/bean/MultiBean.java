/*
 * A generic reply wrapper holding a message, an integer return code and a typed payload.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class MultiBean<T> {
	private String msg;
	private int ret;
	private T data;
}
