/*
 * A serializable record of one user-submitted topic. It holds a question with four answer texts, a
 * correct-answer field, audit status and reason, and cumulative income and delivery strings in two
 * variants.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class MyTopic implements Serializable {

	/**
	 * Changing this value makes serialized instances written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1933753891065089828L;
	
	private String id;
	private String uid;
	private String href;
	private long addtime;
	private String status;
	private String label;
	private String describes;
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	private String correct;
	private String audit_status;
	private String title;
	private String reason;
	private String address;
	private String cumulative_income_y;
	private String cumulative_delivery_y;
	private String cumulative_income_j;
	private String cumulative_delivery_j;
	/**
	 * For a boolean field with this name, Lombok generates isOpen() and setOpen().
	 */
	private boolean isOpen;


}
