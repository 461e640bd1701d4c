package com.torlevio.student_client.course.domain;

/**
 * One course document, as listed by GET course/document/{courseId}; nothing reads its fields.
 */
public class Document {
}
