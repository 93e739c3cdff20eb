/*
 * Lombok data holder for a ranking response: a code and message, a list of entries, and a separate
 * my_user entry, with every entry field held as a string.
 */
package com.selnolin.xjg.bean;

import java.util.List;

import lombok.Data;

@Data
public class Ranker {

    private int code;
    private String msg;
    private List<U> info;
    private U my_user;

    @Data
    public static class U {
        private String avatar_thumb;
        private String user_nicename;
        private String level;
        private String experience;
        private String levelname;
        private String Ranking;
        private String experience_number;
        private String leve_bg;

    }
}
