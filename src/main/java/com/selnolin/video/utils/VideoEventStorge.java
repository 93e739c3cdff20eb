/*
 * Keeps a process-wide, in-memory record of follow, like and fan actions, reached through
 * getInstance; the nested holder class creates the single instance on the first call. Follows are
 * a list stored under one map key, while likes and fans each map one id to one user id.
 */
package com.selnolin.video.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoEventStorge {
	
	private HashMap<String, List<String>> container = new HashMap<>();
	private HashMap<String,String> likes = new HashMap<>();
	private HashMap<String,String> fans = new HashMap<>();
	
	private VideoEventStorge() {
		
	}
	
	private static class VES {
		private static VideoEventStorge storge = new VideoEventStorge();
	}
	
	public static VideoEventStorge getInstance() {
		return VES.storge;
	}
	
	public void addFollow(String tuid) {
		if (!container.containsKey("follow")) {
			container.put("follow", new ArrayList<String>());
		}
		
		List<String> follows = container.get("follow");
		// Duplicates are not checked, so adding the same id twice stores it twice and removeFollow
		// then drops only one copy.
		follows.add(tuid);
		container.put("follow", follows);
	}
	
	public void removeFollow(String tuid) {
		if (!container.containsKey("follow")) {
			container.put("follow", new ArrayList<String>());
		}
		
		container.get("follow").remove(tuid);
	}
	
	public boolean isFollow(String tuid) {
		if (container.containsKey("follow")) {
			List<String> follows = container.get("follow");
			return follows.contains(tuid);
		}
		
		return false;
	}
	
	public void addLike(String vid,String uid) {
		// A second like for the same vid replaces the earlier uid.
		likes.put(vid, uid);
	}
	
	public void removeLike(String vid) {
		likes.remove(vid);
	}
	
	public String getLike(String vid) {
		return likes.get(vid);
	}
	
	public void addFans(String mvid,String uid) {
		fans.put(mvid, uid);
	}
	
	public void removeFans(String mvid) {
		fans.remove(mvid);
	}
	
	public String getFans(String mvid) {
		return fans.get(mvid);
	}

}
