/*
 * Bundles four non-null strings: access key id, security token, key secret and expiration.
 */
package com.torlevio.student_client.course

data class StsResponse(
    val accessKeyId: String,
    val securityToken: String,
    val accessKeySecret: String,
    val expiration: String,
)
