/*
 * Retrofit endpoints for a second backend rooted at new_api: the ranking list returns a typed
 * MultiBean and the friend search a raw Bean<String>.
 */
package com.selnolin.xjg.http;

import com.selnolin.xjg.bean.Bean;
import com.selnolin.xjg.bean.MultiBean;
import com.selnolin.xjg.bean.Ranker;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewApi {

    /**
     * The trailing slash lets relative paths such as ranking_list resolve under index/ instead of
     * replacing that segment.
     */
    String new_api = "http://api.quizgame.example/index.php/Index/index/";

    /** 排行列表 */
    @GET("ranking_list")
    Observable<MultiBean<Ranker>> loadRanker(
            @Query("p") int page
    );

    /**
     * keyword	String	Y	搜索关键词
     */
    @GET("friend_search")
    Observable<Bean<String>> searchBuddy(
            @Query("keyword") String keyword,
            @Query("page") int page
    );
}
