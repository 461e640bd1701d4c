package com.torlevio.student_client.data.domin;

/**
 * Reply of the recording upload; nothing reads its fields.
 */
public class Voice {
}
