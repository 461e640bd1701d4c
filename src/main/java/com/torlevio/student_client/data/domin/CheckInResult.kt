/*
 * Wraps a check-in response: a success flag plus an optional nested check-in record.
 */
package com.torlevio.student_client.data.domin

class CheckInResult {
    var success: Boolean =false
    /**
     * Stays null until assigned, so callers must null-check it; the nested fields default to zero
     * or null.
     */
    var checkin: CheckinEntity? = null

    class CheckinEntity{
        var id : Int =0
        var memberId: Int =0
        var nickname :String? = null
        var code: String? = null
        var majorId: Int =0
        var minorId: Int = 0
        var equipmentId: Int = 0
        var equipmentName :String? =null
        var way :String? = null
        var status: String? = null
        var checkInTime: Long = 0
        var createTime: Long = 0
    }
}
