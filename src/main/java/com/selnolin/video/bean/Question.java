package com.selnolin.video.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Question implements Serializable {
    private String id;
    /**
     * Type codes are kept as strings, so compare against "0", not the int 0.
     */
    private String type;//0 单选题 1 多选题 2 判断题 3 问答题 4 文章分割(主观题)  5 文章分割(客观题)
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private String correct;//1答案A 2答案B 3答案C 4答案D 5所有 6还未做出反应
    private String audio_img_video;
    private String duration;//audio时长
    private String describes;//期数描述
    private String tips;
    private int is_race;
    private String class_name;
    private int question_answer_time;//题目答题计时器
    private int answer_pop_up_time;//答案弹出时间

}
