/*
 * Carries a group's notice text and member count, with no logic.
 */
package com.torlevio.student_client.quanzi.bean;

/**
 * 类描述：圈子信息
 */
public class QuanziInfo {
    public String notice;//群简介
    public int attentionCount;//群成员数量
}
