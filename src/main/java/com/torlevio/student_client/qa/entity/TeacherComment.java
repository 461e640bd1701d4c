/*
 * Serializable holder for one teacher comment: name, text, images, and audio with its duration.
 */
package com.torlevio.student_client.qa.entity;

import java.io.Serializable;

/**
 * @Description: TeacherComment
 */
public class TeacherComment implements Serializable{
    public String name;
    public String content;
    public String images;
    public String audio;
    public int duration;
}
