/*
 * Pairs the tname string with a numeric type code.
 */
package com.torlevio.student_client.wenku.entity;

public class WenkuType {

    public String tname;
    public int type;
}
