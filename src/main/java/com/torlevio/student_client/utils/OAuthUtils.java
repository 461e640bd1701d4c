package com.torlevio.student_client.utils;

/**
 * The OAuth bearer header value for an access token.
 */
public class OAuthUtils {

    public static String getAuthorizationHeaderForAccessToken(String accessToken) {
        return "Bearer " + accessToken;
    }
}
