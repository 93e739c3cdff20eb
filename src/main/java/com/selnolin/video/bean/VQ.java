/*
 * Holds one quiz question, its answer options, the correct answer and the user's selection for
 * comparison.
 */
package com.selnolin.video.bean;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class VQ implements Serializable {

    private static final long serialVersionUID = 2470027869862946821L;
    private String describes;//问题描述
    private ArrayList<String> answer;//答案
    private int correct;//当前题目的正确答案
    /**
     * For this boolean, Lombok strips the is prefix, so the accessors are isPushAnswered() and
     * setPushAnswered().
     */
    private boolean isPushAnswered;//是否答题
    private int selected;//用于记录用户选中的哪个答案，获取用户选中的答案，用于做广播判断是否是正确答案用

}
