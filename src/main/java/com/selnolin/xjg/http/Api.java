/*
 * Retrofit declaration of the main backend. Every method targets the single path /api/public/, and
 * the service query value chooses the operation. All methods are GET except updateAvatar, a
 * multipart POST that still sends service in the query. Replies arrive as RxJava Observables of
 * Bean<String>, which HttpCallback turns into typed objects; loadRankZone instead returns a typed
 * MultiBean<GameZoneItem>, which matches HttpMultiCallback. No method takes login details beyond
 * the login form itself, since AccessTokenInterceptor appends token and uid to each request it
 * sees.
 */
package com.selnolin.xjg.http;

import com.selnolin.xjg.bean.Bean;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.MultiBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Values marked encoded = true, mostly chatrooms, are put into the URL exactly as given, so
 * callers must pass them already percent-encoded. matchRankRoom's chatrooms declares encoded =
 * false and is encoded by Retrofit, like every unmarked parameter. createRankRoom also sends
 * service unencoded. Because the paths begin with a slash, they resolve from the host root of
 * whatever base URL is configured. The api constant holds a host, and AccessTokenInterceptor sends
 * it as the referer. Numeric parameters are written in their decimal string form, e.g. fraction
 * 2.5f becomes fraction=2.5.
 */
public interface Api {

    /**
     * 线上地址
     */
    String api = "http://quizgame.example";


    /** 登录 */
    @GET("/api/public/")
    Observable<Bean<String>>login(
            @Query("service") String service,
            @Query("user_login") String user_login,
            @Query("user_pass") String user_pass
    );

    /** 注册 */
    @GET("/api/public/")
    Observable<Bean<String>>register(
            @Query("service") String service,
            @Query("user_login") String user_login,
            @Query("user_pass") String user_pass,
            @Query("user_pass2") String user_pass2,
            @Query("code") String code,
            @Query("source") String source
    );

    /** 修改密码 */
    @GET("/api/public/")
    Observable<Bean<String>>updatePwd(
            @Query("service") String service,
            @Query("user_login") String user_login,
            @Query("user_pass") String user_pass,
            @Query("user_pass2") String user_pass2,
            @Query("code") String code
    );

    /** 获取验证码 */
    @GET("/api/public/")
    Observable<Bean<String>>getCode(
            @Query("service") String service,
            @Query("sign") String sign,
            @Query("mobile") String mobile
    );


    /** 开始排位赛答题 */
    @GET("/api/public/")
    Observable<Bean<String>>startRankTopic(
            @Query("service") String service,
            @Query("ranking_id") String ranking_id,
            @Query(value = "chatrooms", encoded = true) String chatrooms
    );

    /** 游戏开始和结束接口，匹配所有的主观题*/
    @GET("/api/public/")
    Observable<Bean<String>>pushNextRankTopic(
            @Query("service") String service,
            @Query(value = "chatrooms", encoded = true) String chatrooms,
            @Query("itemnumber") int itemnumber
    );

    /** 设置领奖信息 */
    @GET("/api/public/")
    Observable<Bean<String>>setAddress(
            @Query("service") String service,
            @Query("id") String id,
            @Query("province") String province,
            @Query("city") String city,
            @Query("area") String area,
            @Query("default") String default_mark,
            @Query("address") String address,
            @Query("phone") String phone,
            @Query("name") String name
    );

    /** 领取礼物 */
    @GET("/api/public/")
    Observable<Bean<String>>obtainGift(
            @Query("service") String service,
            @Query("id") String id,
            @Query("address_id") String address_id
    );

    /** 创建排队匹配房间 */
    @GET("/api/public/")
    Observable<Bean<String>>createRankRoom(
            @Query(value = "service", encoded = true) String service,
            @Query("ranking_id") String id
    );

    /** 添加机器人对手 */
    @GET("/api/public/")
    Observable<Bean<String>>addRobot(
            @Query("service") String service,
            @Query("ranking_id") String ranking_id
    );

    /** 匹配 || 连麦 */
    @GET("/api/public/")
    Observable<Bean<String>>matchRankRoom(
            @Query("service") String service,
            @Query("ranking_id") String ranking_id,
            @Query(value = "chatrooms", encoded = false) String chatrooms
    );

    /** 邀请 || 反馈 */
    @GET("/api/public/")
    Observable<Bean<String>>inviteBuddy(
            @Query("service") String service,
            @Query("passive_uid") String passive_uid,
            @Query(value = "chatrooms", encoded = true) String chatrooms,
            @Query("ranking_id") String ranking_id,
            @Query("type") int type
    );

    /** 开始按钮和下一题 */
    @GET("/api/public/")
    Observable<Bean<String>>pushNextTopic(
            @Query("service") String service,
            @Query("only") String only,
            @Query("itemnumber") int itemnumber
    );

    /** 提交题目答案 */
    @GET("/api/public/")
    Observable<Bean<String>>submitFraction(
            @Query("service") String service,
            @Query("only") String only,
            @Query("fraction") float fraction,
            @Query("type") String type,
            @Query("itemnumber") int itemnumber
    );

    /** 结束连麦对战 */
    @GET("/api/public/")
    Observable<Bean<String>>exitRankRoom(
            @Query("service") String service,
            @Query("ranking_id") String ranking_id,
            @Query(value = "chatrooms", encoded = true) String chatrooms,
            @Query("type") int type
    );

    /** 退出已开始的游戏房间 */
    @GET("/api/public/")
    Observable<Bean<String>>exitPrizeStartGameRoom(
            @Query("service") String service,
            @Query(value = "chatrooms", encoded = true) String chatrooms
    );

    /** 退出匹配 */
    @GET("/api/public/")
    Observable<Bean<String>>exitPrizeUnStartGameRoom(
            @Query("service") String service,
            @Query("ranking_id") String category_id
    );

    /** 推送本地礼物 */
    @GET("/api/public/")
    Observable<Bean<String>>loadyPrizeAwards(
            @Query("service") String service,
            @Query("ranking_id") String category_id
    );

    /** 视频首页 */
    @GET("/api/public/")
    Observable<Bean<String>>findVideo(
            @Query("service") String service,
            @Query("p") int p,
            @Query("area") String area
    );

    /** 记录视频观看进度 */
    @GET("/api/public/")
    Observable<Bean<String>>recordVideo(
            @Query("service") String service,
            @Query("videoid") String videoid,
            @Query("percentage") int percentage
    );

    /** 观看“好友视频主页-用户视频” */
    @GET("/api/public/")
    Observable<Bean<String>>loadUserVideos(
            @Query("service") String service,
            @Query("touid") String touid,
            @Query("p") int p
    );


    /** 观看视频详情 */
    @GET("/api/public/")
    Observable<Bean<String>>loadVideoUserInfo(
            @Query("service") String service,
            @Query("user_uid") String uid
    );

    /** 关注接口 */
    @GET("/api/public/")
    Observable<Bean<String>>followById(
            @Query("service") String service,
            @Query("touid") String touid
    );

    /** 赞视频 */
    @GET("/api/public/")
    Observable<Bean<String>>zanVideo(
            @Query("service") String service,
            @Query("videoid") String videoid
    );

    /** 主观题随机匹配接口 */
    @GET("/api/public/")
    Observable<Bean<String>>loadVideoLabel(
            @Query("service") String service
    );

    /** 主观题匹配中，对方回答该题目后点击按钮，开始游戏 */
    @GET("/api/public/")
    Observable<Bean<String>>uploadVideoTopicAnswer(
            @Query("service") String service,
            @Query("question_id") String question_id
    );


    /** 是否有金币收入  : 1是0否 */
    @GET("/api/public/")
    Observable<Bean<String>>getProfit(
            @Query("service") String service
    );

    /** 获取用户等级信息 */
    @GET("/api/public/")
    Observable<Bean<String>>getUserLevel(
            @Query("service") String service
    );

    /** 查找好友 */
    @GET("/api/public/")
    Observable<Bean<String>>findUser(
            @Query("service") String service
    );

    /** 在线留言 */
    @GET("/api/public/")
    Observable<Bean<String>>submitOfflineMessage(
            @Query("service") String service,
            @Query("address") String address,
            @Query("username") String username,
            @Query("phone") String phone,
            @Query("message") String message
    );


    ///////////////////////////////////////////////////////////////////////////
    // 好友
    ///////////////////////////////////////////////////////////////////////////

    @GET("/api/public/")
    Observable<Bean<String>>loadRankQueue(
            @Query("service") String service,
            @Query("p") int page
    );

    /**
     * Sends the caller's category_id value under the ranking_id query key, the same pairing used
     * by exitPrizeUnStartGameRoom and loadyPrizeAwards, so these three calls differ only in the
     * service value supplied. If category_id is null, Retrofit leaves the ranking_id key out of
     * the URL entirely.
     */
    @GET("/api/public/")
    Observable<Bean<String>>applyPrizeByType(
            @Query("service") String service,
            @Query("ranking_id") String category_id
    );

    /** 处理申请 */
    @GET("/api/public/")
    Observable<Bean<String>>applyBuddyHandle(
            @Query("service") String service,
            @Query("id") String id,
            @Query("status") int status
    );

    /** 删除关注关系 */
    @GET("/api/public/")
    Observable<Bean<String>>deleteBuddy(
            @Query("service") String service,
            @Query("member_id") String memberid
    );

    /** 添加关注 */
    @GET("/api/public/")
    Observable<Bean<String>>addBuddy(
            @Query("service") String service,
            @Query("member_id") String memberid
    );

    /** 加载好友列表 */
    @GET("/api/public/")
    Observable<Bean<String>>loadUserBuddy(
            @Query("service") String service,
            @Query("page") int page,
            @Query("StandardSequence") String standardSequence
    );


    ///////////////////////////////////////////////////////////////////////////
    // 游戏
    ///////////////////////////////////////////////////////////////////////////

    /** 获取游戏配置信息 */
    @GET("/api/public/")
    Observable<Bean<String>>loadGameConfig(
            @Query("service") String service
    );

    /** 获取游戏聊天室 */
    @GET("/api/public/")
    Observable<Bean<String>>createDrillRoom(
            @Query("service") String service
    );

    /** 加入房间 */
    @GET("/api/public/")
    Observable<Bean<String>>joinRoom(
            @Query("service") String service,
            @Query(value = "chatrooms", encoded = true) String chatrooms,
            @Query("ranking_id") String ranking_id
    );

    /** 扣除游戏币 */
    @GET("/api/public/")
    Observable<Bean<String>>startDrill(
            @Query("service") String service,
            @Query(value = "chatrooms", encoded = true) String chatrooms
    );

    /** 开始专场游戏 */
    @GET("/api/public/")
    Observable<Bean<String>>startSpecial(
            @Query("service") String service,
            @Query(value = "chatrooms", encoded = true) String chatrooms,
            @Query("class_id") String class_id
    );

    /** 匹配 */
    @GET("/api/public/")
    Observable<Bean<String>>matchDrillRoom(
            @Query("service") String service,
            @Query(value = "chatrooms", encoded = true) String chatrooms
    );

    /** 邀请、反馈 */
    @GET("/api/public/")
    Observable<Bean<String>>inviteSpecialBuddy(
            @Query("service") String service,
            @Query("passive_uid") String passive_uid,
            @Query(value = "chatrooms", encoded = true) String chatrooms,
            @Query("class_id") String class_id,
            @Query("type") int type
    );

    /** 退出匹配 + 退出游戏 */
    @GET("/api/public/")
    Observable<Bean<String>>exitSpecialUnStartGameRoom(
            @Query("service") String service,
            @Query(value = "chatrooms", encoded = true) String chatrooms,
            @Query("class_id") String class_id,
            @Query("type") int type
    );

    /** 退出游戏（提前点亮操作 + 主动退出房间）*/
    @GET("/api/public/")
    Observable<Bean<String>>exitDrillRoom(
            @Query("service") String service,
            @Query(value = "chatrooms", encoded = true) String chatrooms,
            @Query("type") int type
    );

    /** 提交答题结束 */
    @GET("/api/public/")
    Observable<Bean<String>>submitTopicEnd(
            @Query("service") String service,
            @Query("only") String only
    );

    /** 主观题提交题目 */
    @GET("/api/public/")
    Observable<Bean<String>>submitTopic(
            @Query("service") String service,
            @Query("href") String href,
            @Query("title") String title,
            @Query("label") String label,
            @Query("describes") String describes,
            @Query("answer1") String answer1,
            @Query("answer2") String answer2,
            @Query("answer3") String answer3,
            @Query("answer4") String answer4,
            @Query("correct") String correct,
            @Query("address") String address
    );


    ///////////////////////////////////////////////////////////////////////////
    // 首页 & 个人中心
    ///////////////////////////////////////////////////////////////////////////

    /** 修改用户资料字段 */
    @GET("/api/public/")
    Observable<Bean<String>>updateField(@Query("service") String service, @Query("fields") String fields);

    /** 修改头像 */
    @Multipart
    @POST ("/api/public/")
    Observable<Bean<String>>updateAvatar(
            @Query ("service") String service,
            @Part MultipartBody.Part file
    );

    /** 加载轮播图 */
    @GET("/api/public/")
    Observable<Bean<String>>loadBanner(
            @Query ("service") String service,
            @Query ("type") int type
    );

    /** 获取用户信息 */
    @GET("/api/public/")
    Observable<Bean<String>>loadConfig(
            @Query("service") String service
    );

    /** 获取用户可用游戏区域 */
    @GET("/api/public/")
    Observable<Bean<String>>loadNearbyGameAreas(
            @Query("service") String service,
            @Query("area") String area
    );

    /** 获取游戏战区类型 */
    @GET("/api/public/")
    Observable<Bean<String>>loadGameType(
            @Query("service") String service
    );

    /** 获取排位赛战区 */
    @GET("/api/public/")
    Observable<MultiBean<GameZoneItem>>loadRankZone(
            @Query("service") String service,
            @Query("type") int type
    );

    /** 查看我的礼物 */
    @GET("/api/public/")
    Observable<Bean<String>>loadMyGift(
            @Query("service") String service,
            @Query("p") int page
    );

    /** 消息中心/留言 */
    @GET("/api/public/")
    Observable<Bean<String>>loadSystemMessage(
            @Query("service") String service,
            @Query("p") int page
    );
}
