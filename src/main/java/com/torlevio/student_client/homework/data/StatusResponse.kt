/*
 * Wraps a single integer status value, with value equality from the data class.
 */
package com.torlevio.student_client.homework.data

data class StatusResponse(var status: Int)
