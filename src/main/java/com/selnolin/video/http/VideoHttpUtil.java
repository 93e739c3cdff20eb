/*
 * Builds the video module's GET requests to the backend through the shared HttpClient: each method
 * passes a service name and a tag to get, adds its parameters with params and hands the caller's
 * callback to execute. All but getPolicy first add the signed-in user's uid and token from
 * CommonAppConfig, read when the request is built. Methods given an HttpBeanCallback receive info
 * as one text; those given an HttpCallback receive it as an array of JSON texts. A pending request
 * is stopped by passing its tag to cancel.
 */
package com.selnolin.video.http;

import com.selnolin.video.CommonAppConfig;

/**
 * 视频模块的网络请求。Each request is tagged with its method name (the buddy list with
 * "getVideoBuddyList"), which cancel takes.
 */
public class VideoHttpUtil {

    /**
     * The tag must be the second argument that a method passed to get, which is not always the
     * method's name: cancel("getVideoBuddyList") stops getUserBuddy's request, while
     * "getUserBuddy" is a tag no method here uses.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 金币账单，date 所在月份的第 p 页
     */
    public static void getCoinBill(int p, String date, HttpBeanCallback callback) {
        // The bill is read as a single text through HttpBeanCallback; p and date together pick the
        // page, so paging to the next month means changing date and starting p again.
        HttpClient.getInstance().get("User.coin_bill", "getCoinBill")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("p", p)
                .params("date", date)
                .execute(callback);
    }

    /**
     * 提现账单，date 所在月份的第 p 页
     */
    public static void getCashBill(int p, String date, HttpBeanCallback callback) {
        // Takes the same parameters as getCoinBill; only the service name and the tag differ, so
        // the two bills can be cancelled apart.
        HttpClient.getInstance().get("User.cash_bill", "getCashBill")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("p", p)
                .params("date", date)
                .execute(callback);
    }

    /**
     * 热门音乐
     */
    public static void getHotMusicList(int p, HttpCallback callback) {
        // The list arrives through HttpCallback as an array, one JSON text per song; this request
        // sends no date, only the page.
        HttpClient.getInstance().get("Music.hotLists", "getHotMusicList")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("p", p)
                .execute(callback);
    }

    /**
     * 协议页面，service 即页面的接口名（如 User.privacy_policy），返回 HTML
     */
    public static void getPolicy(String service, HttpBeanCallback callback) {
        // No uid or token is sent, so the page can be read before sign-in. The tag is fixed, so
        // cancel("getPolicy") stops a pending policy request whatever its service.
        HttpClient.getInstance().get(service, "getPolicy")
                .execute(callback);
    }

    /**
     * 上传到七牛所需要的 token
     */
    public static void getQiNiuToken(HttpCallback callback) {
        // The token returned here is what the upload uses, so this request must finish before
        // saveUploadVideoInfo, whose href and thumb are addresses of files already uploaded.
        HttpClient.getInstance().get("Video.getQiniuToken", "getQiNiuToken")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 发布拍摄的视频：已上传的视频和封面地址，musicId 为所配音乐（"0" 为无）
     */
    public static void saveUploadVideoInfo(String title, String href, String thumb, String musicId, HttpCallback callback) {
        // Every value travels as a query parameter of a GET; musicId is sent as text, so no music
        // is sent as "0", not as a number.
        HttpClient.getInstance().get("Video.setVideo", "saveUploadVideoInfo")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("title", title)
                .params("href", href)
                .params("thumb", thumb)
                .params("music_id", musicId)
                .execute(callback);
    }

    /**
     * 好友列表，StandardSequence 是服务器上次返回的游标（第一页为 "1"）
     */
    public static void getUserBuddy(int page, String standardSequence, HttpBeanCallback callback) {
        // The cursor is passed back as the server gave it on the last reply; both page and
        // StandardSequence are sent, so for the first page that is page 1 with "1".
        HttpClient.getInstance().get("User.friends", "getVideoBuddyList")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("page", page)
                .params("StandardSequence", standardSequence)
                .execute(callback);
    }

    /**
     * 视频的评论，第 p 页，返回 [{comments（总数）, commentlist:[VideoCommentBean]}]
     */
    public static void getVideoCommentList(String videoId, int p, HttpCallback callback) {
        // The backend reads the video id as "videoid" in lower case, as in the other video
        // requests below.
        HttpClient.getInstance().get("Video.getComments", "getVideoCommentList")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("videoid", videoId)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 发表评论，parentId 为所回复的评论（"0" 为评论视频），type 1 文字、2 图片、3 语音、4 视频（后三者
     * content 为地址），返回 [{comments}]
     */
    public static void setComment(String videoId, String parentId, String content, String type, HttpCallback callback) {
        // type is sent as text, e.g. "2" for an image, with content then holding the image's
        // address.
        HttpClient.getInstance().get("Video.setComment", "setComment")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("videoid", videoId)
                .params("parentid", parentId)
                .params("content", content)
                .params("type", type)
                .execute(callback);
    }

    /**
     * 评论点赞或取消，返回 [{likes, islike}]
     */
    public static void setCommentLike(String commentId, HttpCallback callback) {
        // The same call both likes and unlikes; which one happened is read from islike in the
        // reply, not from the request.
        HttpClient.getInstance().get("Video.addCommentLike", "setCommentLike")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("commentid", commentId)
                .execute(callback);
    }

    /**
     * 答对视频的题目，有奖励时返回 {numbner, pay_type}
     */
    public static void setVideoAnswerSelect(String videoId, HttpBeanCallback callback) {
        // The video's id is what the backend takes as question_id.
        HttpClient.getInstance().get("Video.submit_answers", "setVideoAnswerSelect")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("question_id", videoId)
                .execute(callback);
    }

    /**
     * 点赞或取消点赞，返回 [{likes, islike}]
     */
    public static void setVideoLike(String videoId, HttpCallback callback) {
        // Like setCommentLike, this toggles, so a double tap sends two requests that can cancel
        // each other out.
        HttpClient.getInstance().get("Video.AddLike", "setVideoLike")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 收藏或取消收藏，返回 [{collect}]
     */
    public static void setVideoCollect(String videoId, HttpCallback callback) {
        // Toggles as well; the collect value in the reply gives the resulting state.
        HttpClient.getInstance().get("Video.setCollect", "setVideoCollect")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 分享成功后计数，返回 [{shares}]
     */
    public static void setVideoShare(String videoId, HttpCallback callback) {
        // Only counts the share; the share itself is done elsewhere, and this is meant to follow
        // its success.
        HttpClient.getInstance().get("Video.addShare", "setVideoShare")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 删除自己的视频
     */
    public static void videoDelete(String videoId, HttpCallback callback) {
        // The uid and token identify the owner, whose own video is the one deleted.
        HttpClient.getInstance().get("Video.del", "videoDelete")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 举报视频，content 为所选的举报理由
     */
    public static void videoReport(String videoId, String content, HttpCallback callback) {
        // content is the reason's text as chosen, sent unchanged.
        HttpClient.getInstance().get("Video.report", "videoReport")
                .params("uid", CommonAppConfig.getInstance().getUid())
                .params("token", CommonAppConfig.getInstance().getToken())
                .params("videoid", videoId)
                .params("content", content)
                .execute(callback);
    }
}
