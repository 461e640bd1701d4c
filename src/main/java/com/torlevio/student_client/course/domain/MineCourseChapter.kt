/*
 * Holds one course chapter's timing, playback and status fields as a mutable value object.
 */
package com.torlevio.student_client.course.domain

/**
 * Every property is a var, so editing an instance changes its hashCode.
 */
data class MineCourseChapter(var id: String, var name: String, var courseId: String, var startTime: Long, var endTime: Long,
                             var teachingMethod: String, var seq: Int, var status: String, var createDate: Long,
                             var duration: Long, var vodurl: String, var expireTime: Long, var seconds: Int,
                             var formatTimeLen: String)
