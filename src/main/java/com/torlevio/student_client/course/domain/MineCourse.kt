/*
 * Holds one course record as a mutable value object, with no logic.
 */
package com.torlevio.student_client.course.domain

/**
 * Equality and hashCode use all nine constructor properties.
 */
data class MineCourse(var id:String, var memberId:String, var classId:String, var courseId:String, var name:String, var createDate:Long,
                      var pic:String, var teacher:String, var chatRoomId:String)
