package com.torlevio.student_client.data;

/**
 * Token reply of POST oauth/token; its fields are stored under the same preference keys.
 */
public class LoginResponseData {

    public String access_token;
    public String token_type;
    public String refresh_token;
    public long expires_in;
    public String scope;
}
