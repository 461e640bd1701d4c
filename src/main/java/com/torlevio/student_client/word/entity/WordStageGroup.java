/*
 * Lists of units split by stage into core, base and high.
 */
package com.torlevio.student_client.word.entity;

import java.util.List;

/**
 * 类功能描述：获取分组列表接口使用
 */

public class WordStageGroup {
    public List<WordGroup> core;
    public List<WordGroup> base;
    public List<WordGroup> high;
}
