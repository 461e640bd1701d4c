/*
 * Holds an OAuth-style token reply with read-only fields whose names match the reply's JSON keys
 * one for one, so the values come only from deserialisation; expires_in is kept as text, not as a
 * number.
 */
package com.torlevio.student_client.data;

/**
 * The reply of oauth/token: the tokens that the log-in stores.
 */
public class LoginResponseData {

    private String access_token;
    private String token_type;
    private String refresh_token;
    private String expires_in;
    private String scope;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }
}
