/*
 * Carries vote counts, totals and a cash rate as a Lombok bean with generated accessors.
 */
package com.selnolin.video.bean;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class VoteBean {
	private String votes;
	private double votestotal;
	private double total;
	private double cash_rate;
	private String tips;
}
