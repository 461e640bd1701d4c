package com.torlevio.student_client.data.domin;

/**
 * Reply of the image upload; nothing reads its fields.
 */
public class Photo {
}
