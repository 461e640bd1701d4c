/*
 * Mutable holder for a video's ID, title, path, duration and size.
 */
package lanririo.domain;

public class VideoEntity {
    public int ID;
    public String title;
    public String filePath;
    public int duration;
    public int size;
}
