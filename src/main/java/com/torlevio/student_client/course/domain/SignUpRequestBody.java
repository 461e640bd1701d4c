package com.torlevio.student_client.course.domain;

/**
 * JSON body of POST baoming: the sign-up number the student typed.
 */
public class SignUpRequestBody {

    private String number;

    public SignUpRequestBody(String number) {
        this.number = number;
    }
}
