package com.torlevio.student_client.data.domin;

/**
 * One study centre (agent) of GET member/agent/list.
 */
public class StudyCenter {

    private String name;
    private int agentId;

    public String getName() {
        return name;
    }

    public int getAgentId() {
        return agentId;
    }
}
