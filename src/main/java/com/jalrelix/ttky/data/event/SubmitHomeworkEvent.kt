/*
 * Carries a homework submission's boolean result and an integer code that may be null.
 */
package com.jalrelix.ttky.data.event

data class SubmitHomeworkEvent(var submitResult: Boolean, var code: Int?)
