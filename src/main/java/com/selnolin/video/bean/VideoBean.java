/*
 * Holds one video's data as a serializable Lombok bean: counts and coordinates are kept as
 * strings, alongside nested user and music objects. Lombok generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.selnolin.video.bean;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString

@Data
public class VideoBean implements Serializable {
	private String id;
	private String uid;
	private String title;
	private String thumb;
	private String thumbs;
	private String href;
	private String likes;
	private String views;
	private String comments;
	private String steps;
	private String shares;
	private String addtime;
	private String lat;
	private String lng;
	private String city;
	private UserBean userinfo;
	private String datetime;
	private String distance;
	private int step;
	private String like;
	private int attent;
	private int status;
	private int musicId;
	private MusicBean musicInfo;
	private int collect;
	private int foce_collect;
	private int goodsid; //商品ID
	private int position;
	private int viewId;
	/**
	 * Lombok names this boolean's accessors isHideTopic() and setHideTopic(), dropping the "is"
	 * prefix for the setter.
	 */
	private boolean isHideTopic;
	private VQ Question;


}
