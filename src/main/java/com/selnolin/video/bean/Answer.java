/*
 * Holds one exam answer option; Lombok @Data generates its accessors.
 */
package com.selnolin.video.bean;

import lombok.Data;

//考试试题的答案
@Data
public class Answer {
    private String answer;
    //是否是正确答案
    private boolean correct;
    //在多选下是否选择了该选项
    private boolean isSelect;


}
