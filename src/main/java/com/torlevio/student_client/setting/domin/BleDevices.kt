/*
 * Mutable record of one device and its classroom check-in; id and time default to 0, all other
 * fields to null.
 */
package com.torlevio.student_client.setting.domin

class BleDevices {
    constructor() {
    }

    var id: Int = 0;
    var name: String? = null
    var uuid: String? = null
    var majorId: Int? = null
    var minorId: Int? = null
    var checkInClassRoom: String? = null
    var checkinTime: Long? = null
    var time: Long = 0
    var deviceItemBg: Int? = null
}
