/*
 * Process-wide holder for the question list of a topic game, a cursor into it, the room id, and a
 * score that decays over time. The caller sets the list with setTopic, which resets the cursor to
 * -1. It then advances the cursor with moveIndexNext or jumps with loadIndexTogether, and reads
 * the current topic and its display times. startComputeFraction starts a timer that lowers
 * fraction from 100 towards 0, and getFraction stops that timer and returns the value reached.
 * release stops the timer, resets the cursor and empties the list.
 */
package com.selnolin.xjg.holder.topic;

import android.text.TextUtils;

import com.selnolin.video.bean.Question;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.TopicHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicGameManager {

    private TopicGameManager() {

    }

    /**
     * The nested holder class creates the instance when getInstance first touches TGM.
     */
    private static class TGM {
        public static TopicGameManager instance = new TopicGameManager();
    }

    private List<TopicBean> topics;
    /**
     * -1 means no topic is selected yet. A value equal to topics.size() means the list is
     * finished.
     */
    private int position = -1;
    private String roomId;

    public static TopicGameManager getInstance() {
        return TGM.instance;
    }

    public void setTopic(List<TopicBean> topics) {
        // The list is stored as given, not copied, so release() later clears the caller's own
        // list.
        this.topics = topics;
        this.position = -1;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Returns the topic at the current cursor without moving it, so callers advance with
     * moveIndexNext first.
     */
    public TopicBean getNextTopic() {
        if (CollectionUtils.isNotEmpty(topics) && position >= 0 && position < topics.size()) {
            return topics.get(position);
        }
        return null;
    }

    public void moveIndexNext() {
        position++;
    }

    /**
     * Matches the question to a topic by id. When nothing matches, the cursor stays where it was.
     */
    public void loadIndexTogether(Question question) {
        for (TopicBean topicBean : topics) {
            if (TextUtils.equals(question.getId(), topicBean.getId())) {
                position = topics.indexOf(topicBean);
                break;
            }
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns true for a null or empty list, or when the cursor sits exactly one past the last
     * topic.
     */
    public boolean isEnd() {
        return !CollectionUtils.isNotEmpty(topics) || position == topics.size();
    }

    public boolean isTextTopic() {
        if (CollectionUtils.isNotEmpty(topics) && position >= 0 && !isEnd()) {
            return TopicHelper.isTextType(topics.get(position));
        }
        return false;
    }

    public boolean isImageTopic() {
        if (CollectionUtils.isNotEmpty(topics) && position >= 0 && !isEnd()) {
            return TopicHelper.isImageType(topics.get(position));
        }
        return false;
    }

    public boolean isVideoTopic() {
        if (CollectionUtils.isNotEmpty(topics) && position >= 0 && !isEnd()) {
            return TopicHelper.isVideoType(topics.get(position));
        }
        return false;
    }

    public TopicBean getTopic() {
        if (CollectionUtils.isNotEmpty(topics) && position >= 0 && !isEnd()) {
            return topics.get(position);
        }
        return null;
    }

    /**
     * Returns 5 when the topic's value is 0, and 3 when no topic is selected.
     */
    public int getAnswerVideoPopTime() {
        TopicBean topic = getTopic();
        if (topic != null) {
            return topic.getAnswer_pop_up_time() == 0 ? 5 : topic.getAnswer_pop_up_time();
        }
        return 3;
    }

    public int getAskVideoPopTime() {
        TopicBean topic = getTopic();
        return topic != null && topic.getQuestion_answer_time() != 0 ? topic.getQuestion_answer_time() : 3;
    }

    /**
     * Unlike the video variant, this returns the stored value as is, even 0, and returns 0 when no
     * topic is selected.
     */
    public int getAskTextPopTime() {
        TopicBean topic = getTopic();
        if (topic != null) {
            return topic.getQuestion_answer_time();
        }
        return 0;
    }

    /**
     * Returns 1 when there is no topic or its value is 0. The text variant below gives the same
     * result.
     */
    public int getAnswerImagePopTime() {
        TopicBean topic = getTopic();
        return topic != null && topic.getAnswer_pop_up_time() != 0 ? topic.getAnswer_pop_up_time() : 1;
    }

    public int getAskImagePopTime() {
        TopicBean topic = getTopic();
        if (topic != null) {
            return topic.getQuestion_answer_time();
        }
        return 0;
    }


    public int getAnswerTextPopTime() {
        return getAnswerImagePopTime();
    }

    private Disposable computeFractionDisposable;
    private Float fraction = 100f;

    /**
     * The timer ticks every millisecond for 10,000 ticks, and tick n maps to 100 - n / 100. For
     * example, tick 2500 gives 75, and the last tick, 9999, gives 0.01. Any earlier timer is
     * disposed first, so only one runs at a time.
     */
    public void startComputeFraction() {
        releaseComputeFractionDisposable();
        computeFractionDisposable = Observable.interval(1, TimeUnit.MILLISECONDS)
                .take(10 * 1000)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Float>() {
                    @Override
                    public Float apply(Long aLong) throws Exception {
                        return 100f - aLong * 100f / (10 * 1000f);
                    }
                }).subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float aFloat) throws Exception {
                        // Values are clamped at 0. Because results are observed on the main
                        // thread, fraction is written there.
                        if (aFloat > 0) {
                            fraction = aFloat;
                        } else {
                            fraction = 0f;
                        }
                    }
                });
    }

    public void releaseComputeFractionDisposable() {
        if (computeFractionDisposable != null) {
            computeFractionDisposable.dispose();
            computeFractionDisposable = null;
        }
    }

    /**
     * Reading the score stops the timer, so fraction keeps the value it held at the moment of the
     * call.
     */
    public Float getFraction() {
        releaseComputeFractionDisposable();
        return fraction;
    }

    /**
     * The fraction value is left as it was; only the next startComputeFraction tick overwrites it.
     */
    public void release() {
        releaseComputeFractionDisposable();
        position = -1;
        if (topics != null) {
            topics.clear();
        }
    }
}
