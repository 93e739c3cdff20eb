/*
 * Plain data holder for a zone: id, name, image and info strings, plus a nested user block that
 * holds a list of profiles.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GameZone {

    private String id;
    private String name;
    private String img;
    private String info;
    /**
     * Lombok derives getUser_array and setUser_array from this field name exactly as written.
     */
    private UserArray user_array;

    @Data
    public static class UserArray implements Serializable {
        private int nuemer;
        private int to;
        private List<P> user;

        @Data
        public static class P implements Serializable {
            private String avatar;
            private String avatar_thumb;
            private String user_nicename;
        }
    }
}
