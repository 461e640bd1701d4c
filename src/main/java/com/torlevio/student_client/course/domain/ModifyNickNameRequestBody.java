package com.torlevio.student_client.course.domain;

/**
 * JSON body of POST member/nickname.
 */
public class ModifyNickNameRequestBody {

    private String nickname;

    public ModifyNickNameRequestBody(String nickname) {
        this.nickname = nickname;
    }
}
