/*
 * Holds one article row parsed from JSON; its item type, NORMAL or BIGIMG, picks which of
 * ArticleAdapter's two layouts renders it.
 */
package com.torlevio.student_client.information.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Article extends MultiItemEntity {

    public static final int NORMAL = 1;//新闻
    public static final int BIGIMG = 2;//新闻大图

    public int aid;
    public String patternImg;
    public String url;
    public String title;
    public String summary;
    public int viewNum;
    public long date;
}
