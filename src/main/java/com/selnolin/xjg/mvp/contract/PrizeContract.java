/*
 * Extends the topic View and Presenter with level loading and adding a robot by account. The Model
 * also declares next-topic, score submission and topic-end calls that this interface's own
 * Presenter does not declare.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;

public interface PrizeContract {

    interface View extends TopicContract.View {

        void loadLevel(Level data);
    }

    interface Presenter extends TopicContract.Presenter {

        void loadLevel();

        void addRobot(String account);
    }

    interface Model {

        void loadLevel(HttpCallback<Level> httpCallback);

        void addRobot(String account, HttpCallback<String> httpCallback);

        void pushNextTopic(String category, int userType, HttpCallback<String> httpCallback);

        void submitFraction(String uid, float score, String gid, int userType, HttpCallback<String> httpCallback);

        void submitTopicEnd(String gid, HttpCallback<String> httpCallback);
    }
}
