/*
 * Holds one video's id, title, duration, size and file path as public fields, with no logic.
 */
package com.dradera.bloodpressure.main.chat.bean;

public class VideoEntity {
    public int ID;
    public String title;
    public int duration;
    public int size;
    public String filePath;
}
