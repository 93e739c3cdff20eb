/*
 * Lombok data holder for a user search result: an outer ret and msg wrap a SearchData, which has
 * its own code and msg and a list of SearchInfo entries.
 */
package com.selnolin.xjg.bean;

import java.util.List;

import lombok.Data;

/**
 * 查询用户的信息
 */
@Data
public class SearchBean {

    private int ret;
    private String msg;
    private SearchData data;

    @Data
    public static class SearchData {

        private int code;
        private String msg;
        private List<SearchInfo> info;


        /**
         * Lombok names the accessors for the boolean isApplyed as isApplyed() and setApplyed().
         */
        @Data
        public static class SearchInfo {
            private String id;
            // 用户的头像
            private String avatar;
            private String avatar_thumb;
            // 用户的昵称
            private String user_nicename;
            private int type;
            // 是否被申请过
            private boolean isApplyed;

            private int position;


        }
    }
}
