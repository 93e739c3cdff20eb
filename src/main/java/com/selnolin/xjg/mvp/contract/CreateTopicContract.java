package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.Label;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface CreateTopicContract {

    interface View {

        void loadLabel(List<Label> labels);

        /**
         * Whether the question was published; the view hears no reason for a failure.
         */
        void setTopicResult(boolean result);
    }

    interface Presenter {

        void loadLabel();

        /**
         * In the order of the Video.uploadvideo fields: the uploaded video's address, title, label,
         * question, the four answers, the key of the correct one ("answer1".."answer4") and the city.
         */
        void submitTopic(String href, String title, String label, String describes, String answer1, String answer2,
                         String answer3, String answer4, String correct, String address);
    }

    interface Model {

        void loadLabel(HttpArrayCallback<Label> callback);

        void submitTopic(String href, String title, String label, String describes, String answer1, String answer2,
                         String answer3, String answer4, String correct, String address, HttpCallback<String> callback);
    }
}
