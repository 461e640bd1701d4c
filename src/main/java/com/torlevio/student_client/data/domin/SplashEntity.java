package com.torlevio.student_client.data.domin;

import com.torlevio.student_client.data.LoginResponseData;

/**
 * Reply of the token refresh: the same tokens as the log-in's.
 */
public class SplashEntity extends LoginResponseData {
}
