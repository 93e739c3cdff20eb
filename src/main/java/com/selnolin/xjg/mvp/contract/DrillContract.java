/*
 * Presenter and model calls for a drill: submitting a score with an answer, and asking for the
 * next topic; the View declares no methods.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface DrillContract {

    interface View {
        
    }

    interface Presenter {

        void submitFraction(String tid, float scope, String answer, int count);

        void nextTopic(String tid, int count);
    }

    interface Model {

        void submitFraction(String tid, float scope, String answer, int count, HttpCallback<String> httpCallback);

        void nextTopic(String tid, int count, HttpCallback<String> httpCallback);
    }
}
