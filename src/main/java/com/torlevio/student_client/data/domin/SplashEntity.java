package com.torlevio.student_client.data.domin;

/**
 * Reply of the token refresh; nothing reads its fields.
 */
public class SplashEntity {
}
