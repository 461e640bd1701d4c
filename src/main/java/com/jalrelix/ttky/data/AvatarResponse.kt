/*
 * Pairs an avatar string, which may be null, with an integer status code.
 */
package com.jalrelix.ttky.data

data class AvatarResponse(var avatar: String?, var status: Int)
