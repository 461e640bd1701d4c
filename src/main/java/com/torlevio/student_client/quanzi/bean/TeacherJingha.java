/*
 * Plain record of one item: id, title, type, send time, cover and link.
 */
package com.torlevio.student_client.quanzi.bean;

public class TeacherJingha {
    public int id;
    public String title;
    public String type;
    public long sendTime;
    public String coverImg;
    public String url;
}
