/*
 * Turns question data into display topics, holds shared rank and rank-setting lists, posts
 * room-exit events and tracks invite ids, all through static methods and static state.
 * takeQuestion2Topic and takeVQ2Topic build TopicBean objects whose type string is one the is*Type
 * checks test. putRank fills two rank lists keyed 1 and 2 and sets the in-room flag;
 * departRankCompareFractionChanged must read the old key-1 list before it calls putRank. The exit
 * methods differ only in the fields they set on the ExitRoomEvent they post through the default
 * EventBus.
 */
package com.selnolin.xjg.util;

import android.app.Activity;
import android.text.TextUtils;

import com.tofu.mvp.util.ActivityManager;
import com.tofu.mvp.util.Print;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.bean.Question;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.video.bean.VQ;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.bean.RankSettBean;
import com.selnolin.xjg.event.ExitRoomEvent;
import com.selnolin.xjg.ui.activity.DrillSelectActivity;
import com.selnolin.xjg.ui.activity.RankSelectActivity;
import com.selnolin.xjg.ui.activity.RankWaitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicHelper {

    /**
     * The converters only ever store these three strings, and the is*Type checks compare against
     * them with TextUtils.equals; isAudioType tests a literal "audio" that neither converter sets.
     */
    public static String textTopic() {
        return "text";
    }

    public static String imageTopic() {
        return "image";
    }

    public static String videoTopic() {
        return "video";
    }

    /**
     * Converts each question in order through the single-question overload; a null or empty input
     * yields a new empty list, not null.
     */
    public static List<TopicBean> takeQuestion2Topic(List<Question> question) {
        List<TopicBean> temp = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(question)) {
            for (Question que : question) {
                temp.add(takeQuestion2Topic(que));
            }
        }
        return temp;
    }

    /**
     * Blank or "null" answers are dropped, and the correct index is lowered by one for each blank
     * dropped before it; vq is left unchanged. Example: answers ["A", "", "C"] with correct 2 become
     * ["A", "C"] with correct 1, so "C" stays marked.
     */
    public static TopicBean takeVQ2Topic(VQ vq) {
        TopicBean topicBean = new TopicBean();
        topicBean.setType(textTopic());
        List<Answer> answers = new ArrayList<>();
        int correct = vq.getCorrect();
        int index = 0;
        for (String s : vq.getAnswer()) {
            if (!TextUtils.isEmpty(s) && !TextUtils.equals("null", s)) {
                Answer answer = new Answer();
                answer.setAnswer(s);
                answers.add(answer);
            } else if (index < vq.getCorrect()) {
                correct--;
            }
            index++;
        }
        if (answers.size() > correct) {
            answers.get(correct).setCorrect(true);
        }
        topicBean.setAnswers(answers);
        topicBean.setContent(vq.getDescribes());
        return topicBean;
    }

    /**
     * Type code "1", "2" or "3" maps to text, image or video, and any other code falls back to
     * text. Exactly four answers are then built from answer1 to answer4, blank texts included,
     * unlike takeVQ2Topic. An answer is marked correct only when the question's correct field
     * equals its slot name: "answer3" marks only the third, and a value matching no slot leaves
     * all four unmarked.
     */
    public static TopicBean takeQuestion2Topic(Question question) {
        TopicBean topicBean = new TopicBean();
        topicBean.setUrl(question.getAudio_img_video());
        String type = question.getType();
        //1文字,2图片,3视频
        switch (type) {
            case "1":
                topicBean.setType(textTopic());
                break;
            case "2":
                topicBean.setType(imageTopic());
                break;
            case "3":
                topicBean.setType(videoTopic());
                break;
            default:
                topicBean.setType(textTopic());
                break;
        }
        topicBean.setContent(question.getDescribes());
        topicBean.setId(question.getId());
        topicBean.setIs_race(question.getIs_race());
        topicBean.setTips(question.getTips());
        topicBean.setTypeContent(question.getClass_name());
        topicBean.setAnswer_pop_up_time(question.getAnswer_pop_up_time());
        topicBean.setQuestion_answer_time(question.getQuestion_answer_time());
        List<Answer> answers = new ArrayList<>();
        Answer answer = new Answer();
        answer.setAnswer(question.getAnswer1());
        answer.setCorrect(TextUtils.equals("answer1", question.getCorrect()));
        answers.add(answer);
        Answer answer2 = new Answer();
        answer2.setAnswer(question.getAnswer2());
        answer2.setCorrect(TextUtils.equals("answer2", question.getCorrect()));
        answers.add(answer2);
        Answer answer3 = new Answer();
        answer3.setAnswer(question.getAnswer3());
        answer3.setCorrect(TextUtils.equals("answer3", question.getCorrect()));
        answers.add(answer3);
        Answer answer4 = new Answer();
        answer4.setAnswer(question.getAnswer4());
        answer4.setCorrect(TextUtils.equals("answer4", question.getCorrect()));
        answers.add(answer4);
        topicBean.setAnswers(answers);
        return topicBean;

    }

    public static boolean isVideoType(TopicBean currentTopic) {
        return TextUtils.equals(videoTopic(), currentTopic.getType());
    }

    public static boolean isImageType(TopicBean currentTopic) {
        return TextUtils.equals(imageTopic(), currentTopic.getType());
    }

    public static boolean isTextType(TopicBean currentTopic) {
        return TextUtils.equals(textTopic(), currentTopic.getType());
    }

    public static boolean isAudioType(TopicBean currentTopic) {
        return TextUtils.equals("audio", currentTopic.getType());
    }

    //--------------------------------- rank --------------------------
    private static HashMap<Integer, List<PrizeRankBean>> rs = new HashMap<>();
    /**
     * Together with rs (key 1 holds type-1 rank entries, key 2 holds all others), this flag is set
     * by putRank when any non-type-1 entry carries the id from GoXml.getUserId().
     * releaseMyInToRoomStatus clears it.
     */
    private static boolean isMyInToRoom = false;

    /**
     * The lists under keys 1 and 2 are emptied or created first, so each call replaces the
     * previous ranking rather than appending to it. Because existing lists are cleared in place,
     * references returned earlier by getRankForType see the new contents. Example: entry types [1,
     * 3, 1] put two entries under key 1 and one under key 2.
     */
    public static void putRank(List<PrizeRankBean> rank) {

        createContainsByKey(1);
        createContainsByKey(2);
        String myId = GoXml.getUserId();
        // Reset before the loop so a true left over from an earlier ranking does not survive a
        // ranking without the current user.
        isMyInToRoom = false;
        for (PrizeRankBean rankBean : rank) {
            if (rankBean.getType() == 1) {
                rs.get(1).add(rankBean);
            } else {
                if (TextUtils.equals(myId, rankBean.getId())) {
                    isMyInToRoom = true;
                }
                rs.get(2).add(rankBean);
            }
        }
    }

    public static boolean isIsMyInToRoom() {
        return isMyInToRoom;
    }

    //释放我进入房间的状态
    public static void releaseMyInToRoomStatus() {
        isMyInToRoom = false;
    }

    /**
     * 是不是我进入了房间
     * @param roomInfo
     * @return
     */
    public static boolean isMyInToRoom1pk1(CreateRankRoom roomInfo) {
        // Only room type 1 or theme rooms consult the flag; every other room reports false
        // whatever putRank found.
        if (roomInfo.getType() == 1 || roomInfo.isTheme()) {
            return isIsMyInToRoom();
        } else {
            return false;
        }
    }

    /**
     * An existing list is cleared, not replaced, to keep the same list object under the key.
     */
    private static void createContainsByKey(int key) {
        if (rs.containsKey(key)) {
            List<PrizeRankBean> temp = rs.get(key);
            if (CollectionUtils.isNotEmpty(temp)) {
                temp.clear();
            }
        } else {
            rs.put(key, new ArrayList<PrizeRankBean>());
        }
    }

    /**
     * Returns null for a key that putRank has not yet created.
     */
    public static List<PrizeRankBean> getRankForType(int type) {
        return rs.get(type);
    }

    /**
     * 混合排行榜设置收集
     */
    private static HashMap<Integer, List<RankSettBean>> ss = new HashMap<>();

    /**
     * Unlike putRank, this replaces both lists with new ones on each call, so lists returned
     * earlier by getSettForType keep their old contents. The caller's beans are changed in place
     * when type 0 is rewritten to 2.
     */
    public static void mutleRankSett(List<RankSettBean> sett) {
        ss.put(1, new ArrayList<RankSettBean>());
        ss.put(2, new ArrayList<RankSettBean>());

        for (RankSettBean settBean : sett) {
            // 类型为 0 时按 2 处理
            if (settBean.getType() == 0) {
                settBean.setType(2);
            }
            // After that mapping, a type other than 1 or 2 finds no list, and the isNotNull check
            // drops the entry.
            List<RankSettBean> rankSettBeen = ss.get(settBean.getType());
            if (CollectionUtils.isNotNull(rankSettBeen)) {
                Print.e("sett = " + settBean.getType());
                rankSettBeen.add(settBean);
            }
        }
    }


    /**
     * 比较排行榜分数变化了
     *
     * @param tem
     */
    public static void departRankCompareFractionChanged(List<PrizeRankBean> tem) {
        // My entry in the stored key-1 list is compared with my entry in tem. When the fraction
        // strings differ, the new entry gets the numeric difference as text: old "12" and new
        // "15.5" give "3.5", and a whole difference keeps the double form, as in "3.0".
        PrizeRankBean oldBean = findMyRank(getRankForType(1));
        PrizeRankBean newBean = findMyRank(tem);
        if (!TextUtils.equals(oldBean.getFraction(), newBean.getFraction())) {
            double fractionAdd = Double.parseDouble(newBean.getFraction()) - Double.parseDouble(oldBean.getFraction());
            newBean.setAddFraction(fractionAdd + "");
        }
        // This must come after the lookup above, because putRank clears the key-1 list. Called
        // first, it would make the comparison read the new entries against themselves.
        TopicHelper.putRank(tem);
    }

    public static void resetMyRankAddFractionNull() {
        // Clears the stored delta on my entry in the current key-1 list.
        findMyRank(getRankForType(1)).setAddFraction("");
    }

    /**
     * Linear search by the id from GoXml.getUserId(); returns the first match, or null when none
     * matches.
     */
    public static PrizeRankBean findMyRank(List<PrizeRankBean> all) {
        String myId = GoXml.getUserId();
        for (PrizeRankBean bean : all) {
            if (TextUtils.equals(bean.getId(), myId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Acts only when both beans share an id. It copies beanMine's fraction onto beanOther and
     * stores the difference cut toward zero as a whole number: mine "15.7" and other "12" give
     * "3". Equal fraction strings set an empty delta instead.
     */
    private static void setAddFraction(PrizeRankBean beanMine, PrizeRankBean beanOther) {
        if (TextUtils.equals(beanOther.getId(), beanMine.getId())) {
            if (!TextUtils.equals(beanOther.getFraction(), beanMine.getFraction())) {
                double fractionOther = Double.parseDouble(beanOther.getFraction());
                double fractionMine = Double.parseDouble(beanMine.getFraction());
                long fractionAdd = (long) (fractionMine - fractionOther);
                beanOther.setAddFraction(fractionAdd + "");
                beanOther.setFraction(beanMine.getFraction());
            } else {
                beanOther.setAddFraction("");
            }
        }
    }

    public static List<RankSettBean> getSettForType(int key) {
        return ss.get(key);
    }

    /**
     * qiMen true reads setting list 2 and false reads list 1; returns the first entry with the
     * current user's id, or null.
     */
    public static RankSettBean findMyRankSett(boolean qiMen) {
        List<RankSettBean> son = getSettForType(qiMen ? 2 : 1);
        Print.e("sett = " + CollectionUtils.isNotEmpty(son));
        String myId = GoXml.getUserId();
        for (RankSettBean settBean : son) {
            if (TextUtils.equals(myId, settBean.getId())) {
                return settBean;
            }
        }
        return null;
    }

    /**
     * 正常的退出房间
     *
     * @param rankId
     * @param roomId
     * @param isStarGame 是不是游戏已经开始了
     */
    public static void exitRoom(String rankId, String roomId, boolean isStarGame, boolean isType) {
        // Leaves the event type unset, unlike the drill (1), special (4) and prize (3) variants.
        // The last argument becomes the event's needBase64RoomId.
        ExitRoomEvent event = new ExitRoomEvent();
        event.setRankId(rankId);
        event.setRoomId(roomId);
        event.setStartGame(isStarGame);
        event.setNeedBase64RoomId(isType);
        EventBus.getDefault().post(event);
    }

    public static void exitDrillRoom(String rankId, String roomId, boolean isStarGame, boolean isType) {
        ExitRoomEvent event = new ExitRoomEvent();
        event.setRankId(rankId);
        event.setRoomId(roomId);
        event.setStartGame(isStarGame);
        event.setType(1);
        event.setNeedBase64RoomId(isType);
        EventBus.getDefault().post(event);
    }

    public static void exitSpecialRoom(String rankId, String roomId, boolean isStarGame, boolean isType) {
        ExitRoomEvent event = new ExitRoomEvent();
        event.setRankId(rankId);
        event.setRoomId(roomId);
        event.setStartGame(isStarGame);
        event.setType(4);
        event.setNeedBase64RoomId(isType);
        EventBus.getDefault().post(event);
    }

    /**
     * 正常的退出房间
     *
     * @param roomId
     * @param isStarGame 是不是游戏已经开始了
     */
    public static void exitRoom(boolean isStarGame, String roomId) {
        // Sets type 1 like exitDrillRoom but leaves rankId and needBase64RoomId unset.
        ExitRoomEvent event = new ExitRoomEvent();
        event.setType(1);
        event.setRoomId(roomId);
        event.setStartGame(isStarGame);
        EventBus.getDefault().post(event);
    }

    /**
     * 排行退出房间
     *
     * @param roomId
     * @param isStarGame 是不是游戏已经开始了
     */
    public static void exitPrizeRoom(String roomId,String rankId, boolean isStarGame) {
        // Note the argument order: roomId comes before rankId, the reverse of the other exit
        // methods.
        ExitRoomEvent event = new ExitRoomEvent();
        event.setType(3);
        event.setRankId(rankId);
        event.setRoomId(roomId);
        event.setStartGame(isStarGame);
        EventBus.getDefault().post(event);
    }

    public static void exitCreateRoom(CreateRankRoom roomInfo, boolean isStartGame) {
        // Type 10 rooms post an untyped event; other rooms post type 4 if they are a theme room
        // and type 1 if not. In each branch roomInfo.isNotBase64RoomId() is passed as the isType
        // argument, which becomes needBase64RoomId.
        if(roomInfo.getType() == 10){
            exitRoom(roomInfo.getRankId(), roomInfo.getChatrooms(), isStartGame, roomInfo.isNotBase64RoomId());
        }else {
            if (roomInfo.isTheme()) {
                exitSpecialRoom(roomInfo.getRankId(), roomInfo.getChatrooms(), isStartGame, roomInfo.isNotBase64RoomId());
            } else {
                exitDrillRoom(roomInfo.getRankId(), roomInfo.getChatrooms(), isStartGame, roomInfo.isNotBase64RoomId());
            }
        }
    }

    /**
     * Sound asset file names; the error sound is a .wav and the rest are .mp3. The fields are
     * public and not final, so other code can reassign them.
     */
    public static String AUDIO_SELECT_CORRECT = "audio_select_correct.mp3";
    public static String AUDIO_SELECT_ERROR = "audio_select_error.wav";
    //倒计时
    public static String AUDIO_COUNT_DOWN = "audio_count_down.mp3";
    //加分
    public static String AUDIO_ADD_FRACTION = "audio_add_fraction.mp3";
    //升段位
    public static String AUDIO_UP_DW = "audio_up_duanwei.mp3";
    //升星
    public static String AUDIO_UP_STAR = "audio_up_star.mp3";
    //掉段位
    public static String AUDIO_LOSER_DW = "audio_loswer_duanwei.mp3";
    //掉星
    public static String AUDIO_LOSER_STAR = "audio_loswer_star.mp3";

    //收集邀请
    private static List<String> interceptInvites = new ArrayList<>();

    /**
     * Logs each collected id, then reports whether any are held.
     */
    public static boolean interceptInvite() {
        for (String id :
                interceptInvites) {
            Print.e(id);
        }
        return CollectionUtils.isNotEmpty(interceptInvites);
    }

    /**
     * Duplicates are skipped so that one removeInterceptInvite call fully removes an id.
     */
    public static void addInterceptInvite(String id) {
        if (!interceptInvites.contains(id)) {
            interceptInvites.add(id);
        }
    }

    public static void removeInterceptInvite(String id) {
        interceptInvites.remove(id);
    }

    /**
     * 邀请 的时候是否需要关闭界面
     */
    public static boolean needFinishByInvite() {
        // Takes the activity from ActivityManager.peekActivity() and compares its exact class name
        // with three selection and waiting screens. It returns true only on an exact match, so a
        // subclass of those screens returns false.
        Activity activity = ActivityManager.getInstance().peekActivity();
        if (TextUtils.equals(activity.getClass().getName(), RankSelectActivity.class.getName())) {
            return true;
        }
        if (TextUtils.equals(activity.getClass().getName(), DrillSelectActivity.class.getName())) {
            return true;
        }
        if (TextUtils.equals(activity.getClass().getName(), RankWaitActivity.class.getName())) {
            return true;
        }
        return false;
    }
}
