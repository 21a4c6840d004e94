/*
 * Maps one row of the ORMLite table thread_down_video, one column per field. url, start, end and
 * finish have getters; id, videoId and index have setters only, so their values go into the table
 * but cannot be read back from the bean.
 */
package com.obdator.bsd.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A byte range of one video download: start and end are inclusive file offsets, finish the bytes
 * of the range already saved.
 */
@DatabaseTable(tableName = "thread_down_video")
public class ThreadDownVideoInfo {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "start")
    private long start;
    @DatabaseField(columnName = "end")
    private long end;
    @DatabaseField(columnName = "finish")
    private long finish;
    @DatabaseField(columnName = "videoId")
    private String videoId;
    @DatabaseField(columnName = "index")
    private int index;

    /**
     * Setting id to an existing row's value lets ORMLite's update or delete find that row, since
     * the generated id is the key they match on.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
