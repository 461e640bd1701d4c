/*
 * Holds one device's id, name, code, type, major and minor ids, and creator details with creation
 * time.
 */
package com.torlevio.student_client.setting.domin

data class BleDeviceInfo(
        var id: String,
        var name: String,
        var code: String,
        var type: String,
        var majorId:Int,
        var minorId:Int,
        var creatorId: String,
        var createName: String,
        var createTime: Long)
