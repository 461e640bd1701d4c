/*
 * Holds one check-in record as a data class, so equals, hashCode and copy use all twelve
 * constructor properties.
 */
package com.torlevio.student_client.data.domin

/**
 * Every property is a non-null var, so each value must be supplied at construction and may be
 * changed later.
 */
data class CheckInListItem(var code: String,
                           var majorId: Int,
                           var createTime: Long,
                           var minorId: Int,
                           var checkInTime: Long,
                           var nickname :String,
                           var equipmentName :String,
                           var id: String,
                           var equipmentId: Int,
                           var war: String,
                           var memberId: Int,
                           var status: String)
