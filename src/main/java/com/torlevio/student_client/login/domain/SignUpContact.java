package com.torlevio.student_client.login.domain;

/**
 * The agent to contact for signing up (GET baoming); kefu is the customer-service chat id.
 */
public class SignUpContact {

    private String agentName;
    private String phone;
    private String address;
    private String kefu;

    public String getAgentName() {
        return agentName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getKefu() {
        return kefu;
    }
}
