/*
 * Runs one round of quiz topics for three game modes (drill, prize and rank) as a single shared
 * instance. It keeps the round's topic list and a cursor into it. Each step goes to a view holder
 * chosen first by mode and then by the current topic's type. It also owns the answer, ranking and
 * voice adapters and five RxJava timers. A typical flow is: setTopics resets the cursor; start
 * advances it and hands the topic to a holder; notifyAnswerDataChanged binds the answers and
 * accepts one pick while a timer lowers a score from 100; pushAnswer locks picking and fires its
 * end callback three seconds later.
 */
package com.selnolin.xjg.util;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.bean.Question;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.xjg.adapter.AnswerAdapter;
import com.selnolin.xjg.adapter.PrizeRankAdapter;
import com.selnolin.xjg.adapter.PrizeRankVoiceAdapter;
import com.selnolin.xjg.adapter.RankAdapter;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.ItemVoice;
import com.selnolin.xjg.bean.PrizeRankBean;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.holder.AbsTopicViewHolder;
import com.selnolin.xjg.holder.DrillImageViewHolder;
import com.selnolin.xjg.holder.DrillTextTopicViewHolder;
import com.selnolin.xjg.holder.DrillVideoViewHolder;
import com.selnolin.xjg.holder.PrizeImageTopicViewHolder;
import com.selnolin.xjg.holder.PrizeTextTopicViewHolder;
import com.selnolin.xjg.holder.PrizeVideoTopicViewHolder;
import com.selnolin.xjg.holder.RankImageTopicViewHolder;
import com.selnolin.xjg.holder.RankTextTopicViewHolder;
import com.selnolin.xjg.holder.RankVideoTopicViewHolder;
import com.selnolin.xjg.mvp.contract.TopicContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every field is shared state that callers change in sequence across calls. After a round, release
 * puts the fields back to their starting values and disposes the timers.
 */
public class TopicManager {
    /**初赛*/
    public static final String DRILL_TOPIC = "DRILL_TOPIC";
    /**抢答赛*/
    public static final String PRIZE_TOPIC = "PRIZE_TOPIC";
    /**积分排名赛*/
    public static final String RANK_TOPIC = "RANK_TOPIC";

    /**远程dms服务器地址*/
    private String address;
    /**远程DMS*/
    private String only;

    /**当前题目在列表中的位置*/
    private int position = -1;
    /**当前一轮的题目列表*/
    private List<TopicBean> topics;
    /**答案列表adapter*/
    private AnswerAdapter answerAdapter;
    /**抢答排行榜*/
    private PrizeRankAdapter rankAdapter;
    /**语音adapter*/
    private PrizeRankVoiceAdapter voiceAdapter;
    /**排行榜adapter*/
    private RankAdapter myRankAdapter;
    /**
     * Second ranking adapter, filled by setToRankData and notifyToRankDataChanged. Unlike
     * myRankAdapter, it never has setShowMyRank toggled here.
     */
    private RankAdapter toRankAdapter;

    /**表明是否已经选择答案或者已经进行答案推送，是的话则不能再选择答案*/
    private boolean isSelected = false;
    /**
     * Set by pushAnswer and cleared whenever new answers are bound. Either this flag or isSelected
     * blocks further answer clicks.
     */
    private boolean isPushAnswer;
    /**是否是主题题*/
    private boolean isTheme;

    /**
     * Score attached to the player's pick. It starts at 100, is lowered by the
     * startComputeFraction timer, and is frozen when an answer is clicked because that timer is
     * then disposed.
     */
    private float fraction = 100;

    /**当前积分排名赛的数据*/
    private RankTopic data;

    /**
     * Optional callbacks, each fired only when set. release sets all three to null.
     */
    private OnPushAnswerStartListener onPushAnswerStartListener;
    private OnAnswerSelectListener onAnswerSelectListener;
    private OnPushAnswerDelayListener onPushAnswerDelayListener;

    /**
     * Each timer handle is kept so that starting the same timer again, or calling its release
     * method, can dispose the earlier subscription and null the field.
     */
    private Disposable delayAnswerPushTimerDisposable;
    private Disposable computeFractionDisposable;
    private Disposable countDownTimerDisposable;
    private Disposable countTimerDisposable;
    private Disposable delayTimerDisposable;

    /**
     * Handed to PrizeRankVoiceAdapter in notifyPrizeEnrollDataChanged. rankDataChanged clears this
     * list and then notifies that adapter.
     */
    private List<ItemVoice> voices = new ArrayList<>();

    /**
     * Two-level lookup: the mode constant maps to a map keyed by topic type string (from
     * TopicHelper), which maps to the holder for that mode and type.
     */
    private HashMap<String, HashMap<String, AbsTopicViewHolder>> vhs = new HashMap<>();

    private static class SingletonHolder{
        /**
         * Built once, through class initialization, on the first call to getInstance.
         */
        private static TopicManager instance = new TopicManager();
    }

    private TopicManager(){

    }

    public static TopicManager getInstance(){
        return SingletonHolder.instance;
    }

    public boolean isTheme() {
        return isTheme;
    }

    public void setTheme(boolean theme) {
        isTheme = theme;
    }

    public void setTopics(List<TopicBean> topics) {
        // The caller's list is stored as given. Setting position to -1 makes the first start land
        // on index 0.
        this.topics = topics;
        //新的一轮开始，下标重置，进入下一题时变成0
        this.position = -1;
    }

    /**
     * 如果加入的中途，根据主题题进来，下标也应该跟着走到主题题
     * */
    public void loadIndexTogether(Question question){
        // Finds the first topic whose id equals the question's id and moves the cursor to it. If
        // none matches, position is left as it was. Because start calls nextTopic before reading,
        // the next start shows the topic after the matched one.
        for (TopicBean bean :
                topics) {
            if(TextUtils.equals(question.getId(),bean.getId())){
                position = topics.indexOf(bean);
                break;
            }
        }
    }

    public String getOnly() {
        return only;
    }

    public void setOnly(String only) {
        this.only = only;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void registerViewHolder(String type, View view, TopicContract.Presenter presenter){
        // Unknown mode strings are ignored. Registering a mode again replaces its text, image and
        // video holders under the same keys.
        switch (type){
            case PRIZE_TOPIC:
                registerPrize(view, presenter);
                break;
            case RANK_TOPIC:
                registerRank(view, presenter);
                break;
            case DRILL_TOPIC:
                registerDrill(view, presenter);
                break;
        }
    }

    private void registerPrize(View view, TopicContract.Presenter presenter){
        HashMap<String, AbsTopicViewHolder> tvhs = obtainVHList(PRIZE_TOPIC);
        tvhs.put(TopicHelper.textTopic(), new PrizeTextTopicViewHolder(view, presenter));
        tvhs.put(TopicHelper.imageTopic(), new PrizeImageTopicViewHolder(view, presenter));
        tvhs.put(TopicHelper.videoTopic(), new PrizeVideoTopicViewHolder(view, presenter));
    }

    private void registerRank(View view,TopicContract.Presenter presenter){
        HashMap<String, AbsTopicViewHolder> tvhs = obtainVHList(RANK_TOPIC);
        tvhs.put(TopicHelper.textTopic(), new RankTextTopicViewHolder(view, presenter));
        tvhs.put(TopicHelper.imageTopic(), new RankImageTopicViewHolder(view, presenter));
        tvhs.put(TopicHelper.videoTopic(), new RankVideoTopicViewHolder(view, presenter));
    }

    private void registerDrill(View view, TopicContract.Presenter presenter){
        HashMap<String, AbsTopicViewHolder> tvhs = obtainVHList(DRILL_TOPIC);
        tvhs.put(TopicHelper.textTopic(), new DrillTextTopicViewHolder(view, presenter));
        tvhs.put(TopicHelper.imageTopic(), new DrillImageViewHolder(view, presenter));
        tvhs.put(TopicHelper.videoTopic(), new DrillVideoViewHolder(view, presenter));
    }

    private HashMap<String, AbsTopicViewHolder> obtainVHList(String type){
        // Returns the mode's holder map, creating it when absent. It is also swapped for a fresh
        // map whenever CollectionUtils.isNotEmpty reports false for it.
        if(vhs.containsKey(type)){
            HashMap<String, AbsTopicViewHolder> tvhs = vhs.get(type);
            if(!CollectionUtils.isNotEmpty(tvhs)){
                vhs.put(type, new HashMap<>());
            }
        }else{
            vhs.put(type, new HashMap<>());
        }
        return vhs.get(type);
    }

    public void unRegisterViewHolder(String type){
        // Calls onDestroy on every holder of the mode, then empties its map and removes the mode
        // key.
        if(vhs.containsKey(type)){
            HashMap<String, AbsTopicViewHolder> tvhs = vhs.get(type);
            if(CollectionUtils.isNotEmpty(tvhs)){
                for (Map.Entry<String, AbsTopicViewHolder> entry :
                        tvhs.entrySet()) {
                    entry.getValue().onDestroy();
                }
                tvhs.clear();
                vhs.remove(type);
            }
        }
    }

    public void onResumeViewHolder(String type){
        // Resumes only the holder matching the current topic's type. Before the first start,
        // getTopicType returns an empty string and that is used as the key.
        if(vhs.containsKey(type)){
            HashMap<String, AbsTopicViewHolder> tvhs = vhs.get(type);
            if(CollectionUtils.isNotEmpty(tvhs)){
                AbsTopicViewHolder tvh = tvhs.get(getTopicType());
                if(tvh != null){
                    tvh.onResume();
                }
            }
        }
    }

    public void start(String type){
        // When the cursor is already on the last topic, the presenter of the current holder is
        // asked to submitTopicEnd, and the cursor does not move. For example, with 3 topics the
        // first three starts show indexes 0, 1 and 2; the fourth start sees 3 <= 2 + 1 and ends
        // the round.
        if(isLastTopic()){
            AbsTopicViewHolder tvh = getTopicViewHolder(type);
            if(tvh != null) {
                TopicContract.Presenter presenter = tvh.getPresenter();
                if (presenter != null) {
                    presenter.submitTopicEnd(0, isTheme, getOnly());
                }
            }
            return;
        }
        // The cursor must advance before the holder lookup, because getTopicViewHolder picks by
        // the type of the topic at position. nextStartTopic is called before start on the same
        // holder.
        nextTopic();
        TopicBean topic = getTopic();
        AbsTopicViewHolder tvh = getTopicViewHolder(type);
        if(tvh != null) {
            tvh.nextStartTopic();
            tvh.start(topic);
        }
    }

    public void playAddMyFractionAudio(String type){
        AbsTopicViewHolder tvh = getTopicViewHolder(type);
        if(tvh != null){
            tvh.playAddMyFractionAudio();
        }
    }

    /**
     * Returns null when the mode is not registered, when isNotEmpty reports false for its map, or
     * when no holder has the current topic's type.
     */
    private AbsTopicViewHolder getTopicViewHolder(String type){
        if(vhs.containsKey(type)) {
            HashMap<String, AbsTopicViewHolder> tvhs = vhs.get(type);
            if(CollectionUtils.isNotEmpty(tvhs)){
                return tvhs.get(getTopicType());
            }
        }
        return null;
    }

    public void showTopicAnswer(String type){
        AbsTopicViewHolder tvh = getTopicViewHolder(type);
        if(tvh != null) {
            tvh.showAnswer();
        }
    }

    public boolean isVideoTopic(){
        // While position is -1, before the first start, type checks read the first topic so the
        // caller can prepare its view ahead of time. The three methods below follow the same
        // pattern.
        if(position < 0) {
            return TopicHelper.isVideoType(topics.get(0));
        }else {
            return TopicHelper.isVideoType(topics.get(position));
        }
    }

    public boolean isImageTopic(){
        if(position < 0) {
            return TopicHelper.isImageType(topics.get(0));
        }else {
            return TopicHelper.isImageType(topics.get(position));
        }
    }

    public boolean isAudioTopic(){
        if(position < 0) {
            return TopicHelper.isAudioType(topics.get(0));
        }else {
            return TopicHelper.isAudioType(topics.get(position));
        }
    }

    public boolean isTextTopic(){
        if(position < 0) {
            return TopicHelper.isTextType(topics.get(0));
        }else {
            return TopicHelper.isTextType(topics.get(position));
        }
    }

    public String getTopicType(){
        // An empty string before the first start, otherwise the raw type of the current topic,
        // which serves as the key into the holder maps.
        if(position < 0){
            return "";
        }else{
            return topics.get(position).getType();
        }
    }

    public boolean isLastTopic(){
        //展示答案的题目是最后一道题目时 主动结束该轮
        final int lastTopicPos = topics.size();
        // position + 1 is the count of topics shown so far. For example, size 5 at position 4
        // gives 5 <= 5, so it is the last topic.
        if (lastTopicPos <= position + 1){
            return true;
        }
        return false;
    }

    public void nextTopic(){
        position += 1;
    }

    public TopicBean getTopic(){
        // Precondition: position must lie within the list. At -1 (right after setTopics or
        // release), or past the end, List.get throws IndexOutOfBoundsException.
        return topics.get(position);
    }

    public void setCurRank(RankTopic data){
        this.data = data;
    }

    public RankTopic getCurRank(){
        return this.data;
    }

    public int getAnswerVideoPopTime(){
        TopicBean topic = getTopic();
        if(topic != null){
            //未配置时每5秒展示答案
            return topic.getAnswer_pop_up_time() == 0 ? 5 : topic.getAnswer_pop_up_time();
        }
        return 3;
    }

    public int getAskVideoPopTime(){
        TopicBean topic = getTopic();
        if(topic != null){
            // A zero value counts as unconfigured and gives 3; any other value is returned
            // unchanged.
            return topic.getQuestion_answer_time() == 0 ? 3 : topic.getQuestion_answer_time();
        }
        return 3;
    }

    public int getAskTextImagePopTime(){
        TopicBean topic = getTopic();
        if(topic != null){
            // Unlike the video variant, a zero value is returned as it is.
            return topic.getQuestion_answer_time();
        }
        return 0;
    }

    public int getAnswerTextImagePopTime(){
        TopicBean topic = getTopic();
        if(topic != null){
            //未配置时每1秒展示答案
            return topic.getAnswer_pop_up_time() == 0 ? 1 : topic.getAnswer_pop_up_time();
        }
        return 1;
    }

    public List<Answer> getAnswers(){
        return getTopic().getAnswers();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isNeedNotifyRankDataChanged(){
        // True after an answer push, or while the player has not picked yet. It is false only in
        // the window between a pick and the push.
        return isPushAnswer || !isSelected();
    }

    public void notifyRankGameMyRankChanged(List<PrizeRankBean> rank){
        // Empty rank lists are ignored. This variant turns on the adapter's my-rank display before
        // swapping in the data.
        if(myRankAdapter != null && CollectionUtils.isNotEmpty(rank)) {
            myRankAdapter.setShowMyRank(true);
            myRankAdapter.setNewData(rank);
        }
    }

    public int getPosition(){
        return position;
    }

    public void notifyAnswerDataChanged(RecyclerView recyclerView){
        if(recyclerView == null)
            return;
        // The first call creates the adapter and attaches it to this view. Later calls only leave
        // push mode and swap the data, so a view passed then is not rebound.
        if(answerAdapter == null){
            answerAdapter = new AnswerAdapter(getAnswers());
            recyclerView.setAdapter(answerAdapter);
        }else{
            answerAdapter.setPushAnswer(false);
            answerAdapter.setNewData(getAnswers());
        }
        // Clears both lock flags for the new topic, so the first click on its answers is accepted.
        isSelected = false;
        isPushAnswer = false;
        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                // Only the first click per topic counts. The fraction timer is disposed first, so
                // the score sent with the answer stays at its value at click time.
                if(!isSelected && !isPushAnswer){
                    isSelected = true;
                    releaseComputeFractionDisposable();
                    onAnswerItemSelect(p);
                    if(onAnswerSelectListener != null){
                        onAnswerSelectListener.onAnswerSelect(getAnswers().get(p), fraction);
                    }
                }
            }
        });
    }

    /**
     * 选中答案
     * */
    private void onAnswerItemSelect(int pos){
        List<Answer> answers = getAnswers();
        // Marks exactly the clicked index as selected and every other answer as not selected, then
        // redraws the whole list.
        for (int i = 0; i < answers.size(); i++) {
            Answer answer = answers.get(i);
            answer.setSelect(pos == i);
        }
        answerAdapter.notifyDataSetChanged();
    }

    /**
     * 推送
     * */
    public void pushAnswer(){
        // The flag is set even when no answer adapter exists. The start callback and the delayed
        // end run only when the adapter exists.
        isPushAnswer = true;
        if(answerAdapter != null){
            answerAdapter.setPushAnswer(true);
            answerAdapter.notifyDataSetChanged();
            //通知所有选手答案推送开始
            if(onPushAnswerStartListener != null){
                onPushAnswerStartListener.onStartPushAnswer();
            }
            delayPushAnswer();
        }
    }

    /**
     * 延时操作 保证app端同步显示答案，并结束该题
     * */
    private void delayPushAnswer(){
        // Disposes any earlier pending push, so only the latest push fires onPushAnswerEnd.
        releaseDelayAnswerPushTimerDisposable();
        // A one-shot 3-second timer whose callback runs on the Android main thread.
        delayAnswerPushTimerDisposable = Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if(onPushAnswerDelayListener != null){
                            onPushAnswerDelayListener.onPushAnswerEnd();
                        }
                    }
                });
    }

    public void releaseDelayAnswerPushTimerDisposable(){
        if(delayAnswerPushTimerDisposable != null){
            delayAnswerPushTimerDisposable.dispose();
            delayAnswerPushTimerDisposable = null;
        }
    }

    public void setOnPushAnswerDelayListener(OnPushAnswerDelayListener onPushAnswerDelayListener) {
        this.onPushAnswerDelayListener = onPushAnswerDelayListener;
    }

    public void setOnPushAnswerStartListener(OnPushAnswerStartListener onPushAnswerStartListener) {
        this.onPushAnswerStartListener = onPushAnswerStartListener;
    }

    public void setOnAnswerSelectListener(OnAnswerSelectListener onAnswerSelectListener) {
        this.onAnswerSelectListener = onAnswerSelectListener;
    }

    public interface OnPushAnswerStartListener{
        void onStartPushAnswer();
    }

    public interface OnPushAnswerDelayListener{
        void onPushAnswerEnd();
    }

    public interface OnAnswerSelectListener{
        void onAnswerSelect(Answer answer, float fraction);
    }

    //抢答和积分排名赛都要用到该倒计时任务
    private void startComputeFraction(final long time){
        // Each millisecond tick n maps to 100 - n*100/(time*1000), and take(time*1000) stops the
        // stream. With time 10, tick 2500 gives 75 and the last tick, 9999, gives 0.01. Results at
        // or below zero are stored as 0.
        releaseComputeFractionDisposable();
        long c = time * 1000;
        computeFractionDisposable = Observable.interval(1, TimeUnit.MILLISECONDS).take(c)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Float>() {
                    @Override
                    public Float apply(Long aLong) throws Exception {
                        return 100 - (aLong.longValue() * 100f) / (time * 1000f);
                    }
                })
                .subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float b) throws Exception {
                        if(b > 0){
                            fraction = b;
                        }else {
                            fraction = 0;
                        }
                    }
                });
    }

    /**
     * 抢答10s
     * */
    public void startPrizeComputeFraction(){
        final GameConfig config = GoXml.getGameConfig();
        // The config value is a string parsed as a number of seconds. A missing config or an empty
        // value falls back to 10, and a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        startComputeFraction(config == null || TextUtils.isEmpty(config.getPrize_count_down()) ? 10 : Long.parseLong(config.getPrize_count_down()));
    }

    /**
     * 积分排名赛10s
     * */
    public void startRankComputeFraction(){
        final GameConfig config = GoXml.getGameConfig();
        // Same as the prize variant, but reads the ranking count-down from the config.
        startComputeFraction(config == null || TextUtils.isEmpty(config.getRanking_count_down()) ? 10 : Long.parseLong(config.getRanking_count_down()));
    }

    public void releaseComputeFractionDisposable(){
        if(computeFractionDisposable != null){
            computeFractionDisposable.dispose();
            computeFractionDisposable = null;
        }
    }

    public void addPrizeEnrollDataChanged(PrizeRankBean data) {
        // Appends the entry to the rank list and a matching voice item, whose id is set only when
        // the uid is non-empty. Precondition: notifyPrizeEnrollDataChanged must already have
        // created both adapters.
        if(data != null){
            ItemVoice voice = new ItemVoice();
            if(!TextUtils.isEmpty(data.getUid())){
                voice.setId(data.getUid());
            }
            rankAdapter.addData(data);
            voiceAdapter.addData(voice);
        }
    }

    //主动推送数据 刷新排名
    public void rankDataChanged(List<PrizeRankBean> rank){
        // Empty lists are ignored. Otherwise the rank list is replaced and the voice items are
        // dropped.
        if(CollectionUtils.isNotEmpty(rank)){
            rankAdapter.setNewData(rank);
            voices.clear();
            voiceAdapter.notifyDataSetChanged();
        }
    }

    public PrizeRankBean findMyRank(List<PrizeRankBean> rank){
        // Compares each entry's uid with the stored user id and returns the first match, or null
        // when the list is empty or nothing matches.
        if(CollectionUtils.isNotEmpty(rank)){
            String uid = GoXml.getUserId();
            for (PrizeRankBean bean :
                    rank) {
                if(TextUtils.equals(uid, bean.getUid())){
                    return bean;
                }
            }
        }
        return null;
    }

    public void notifyPrizeEnrollDataChanged(RecyclerView contentView, RecyclerView voiceView){
        if(contentView == null || voiceView == null)
            return;
        contentView.setHasFixedSize(false);
        contentView.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(contentView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentView.setLayoutManager(manager);
        rankAdapter = new PrizeRankAdapter();
        contentView.setAdapter(rankAdapter);

        voiceView.setNestedScrollingEnabled(false);
        voiceView.setNestedScrollingEnabled(true);
        LinearLayoutManager vmanager = new LinearLayoutManager(contentView.getContext());
        vmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        voiceView.setLayoutManager(vmanager);
        voiceAdapter = new PrizeRankVoiceAdapter(voices);
        voiceView.setAdapter(voiceAdapter);
    }

    /**
     * Emits the remaining seconds once per second, counting down from time to 1 on the main
     * thread. For example, time 5 gives 5, 4, 3, 2, 1. Calling it again disposes the running
     * count-down.
     */
    public void countDownTimer(final long time, Consumer<Long> action){
        releaseCountDownTimerDisposable();
        countDownTimerDisposable = Observable.interval(1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(time)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return time - aLong;
                    }
                })
                .subscribe(action);
    }

    //随机返回3到9秒
    public long getConfigTopicCountDownTime(){
        // Math.random is in [0, 1), so the sum is in [3, 10) and the cast truncates it to a whole
        // number from 3 to 9.
        return (long) (Math.random() * 7.0 + 3.0);
    }

    public void startCountTimer(Consumer<Long> action){
        // Emits 0, 1, 2 and so on once per second on the main thread until
        // releaseCountTimerDisposable is called.
        countTimerDisposable = Observable.interval(1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
    }

    public void releaseCountTimerDisposable(){
        if(countTimerDisposable != null){
            countTimerDisposable.dispose();
            countTimerDisposable = null;
        }
    }

    public void releaseCountDownTimerDisposable(){
        if(countDownTimerDisposable != null){
            countDownTimerDisposable.dispose();
            countDownTimerDisposable = null;
        }
    }

    public void delayTimer(long c, Action action){
        releaseDelayTimer();
        // c is in milliseconds. The action runs on the main thread once the timer completes, and
        // calling again disposes a pending delay.
        delayTimerDisposable = Observable.timer(c, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(action)
                .subscribe();
    }

    public void releaseDelayTimer(){
        if(delayTimerDisposable != null){
            delayTimerDisposable.dispose();
            delayTimerDisposable = null;
        }
    }

    public void setMyRankData(RecyclerView recyclerView, List<PrizeRankBean> data){
        if(recyclerView == null)
            return;
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        myRankAdapter = new RankAdapter(data);
        recyclerView.setAdapter(myRankAdapter);
        // Scrolls to the last entry so the end of the ranking is visible first.
        recyclerView.scrollToPosition(data.size() - 1);
    }

    public void notifyMyTeamRankDataChanged(List<PrizeRankBean> l){
        if(myRankAdapter != null){
            // Turns off the adapter's my-rank display, the opposite of
            // notifyRankGameMyRankChanged, before swapping in the list.
            myRankAdapter.setShowMyRank(false);
            myRankAdapter.setNewData(l);
        }
    }

    public void setToRankData(RecyclerView recyclerView, List<PrizeRankBean> data){
        if(recyclerView == null)
            return;
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        toRankAdapter = new RankAdapter(data);
        recyclerView.setAdapter(toRankAdapter);
    }

    public void notifyToRankDataChanged(List<PrizeRankBean> l){
        if(toRankAdapter != null){
            toRankAdapter.setNewData(l);
        }
    }

    /**
     * 防止当answer返回的为double时或者float时，number format操作
     * */
    public static String execte(String answer){
        String an = "0";
        if(!TextUtils.isEmpty(answer)) {
            if (answer.contains(".")) {
                double corre = Double.parseDouble(answer);
                an = "" + Math.round(corre);
            } else {
                an = answer;
            }
        }
        return an;
    }

    /**
     * Resets the cursor, flags, adapters and listeners, clears the topic and voice lists, and
     * disposes all five timers. Registered view holders in vhs are not touched here;
     * unRegisterViewHolder handles them.
     */
    public void release(){
        address = null;
        only = null;
        answerAdapter = null;
        rankAdapter = null;
        voiceAdapter = null;
        myRankAdapter = null;
        toRankAdapter = null;
        position = -1;
        data = null;
        isSelected = false;
        isPushAnswer = false;
        onPushAnswerStartListener = null;
        onAnswerSelectListener = null;
        onPushAnswerDelayListener = null;
        isTheme = false;
        CollectionUtils.safeClearNull(topics);
        CollectionUtils.safeClear(voices);
        releaseDelayTimer();
        releaseCountDownTimerDisposable();
        releaseCountTimerDisposable();
        releaseDelayAnswerPushTimerDisposable();
        releaseComputeFractionDisposable();
    }
}
