package com.torlevio.student_client.quanzi.bean;

/**
 * 类描述：答案
 */
public class Answer {
    /**
     * One selectable option of a question and whether it is checked.
     */
    public String option;//答案
    public boolean checked;//是否选中
}
