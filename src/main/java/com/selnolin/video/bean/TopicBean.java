package com.selnolin.video.bean;

import java.util.List;

import lombok.Data;

@Data
public class TopicBean {
    /**
     * Type codes here start at 1, one above the codes in Question.
     */
    private String type;//1 单选题 2 多选题 3 判断题 4 问答题 5 文章分割( 主观题) 6 文章分割(客观题)
    private String typeContent;//文章分割内容
    private String content;//问题内容
    private List<Answer> answers;//答案集合
    private String url;//音频/视频地址
    private String parse;//解析内容
    private String tips;
    private int is_race;//是否抢答题目 0 非抢答 1抢答
    private String id;
    private String videoId;//video id
    private int question_answer_time;//题目答题计时器
    private int answer_pop_up_time;//答案弹出时间
    /**
     * Lombok generates isPushed() and setPushed(), so bean-based mappers name this property
     * pushed.
     */
    private boolean isPushed;//是否已经推送了解析题目

}
