package cn.sylato.bean;

import java.util.List;

/**
 * One motion-detection time span (start and end hour/minute) and whether it is on. A Task groups the
 * spans of one schedule with its day bitmask.
 */
public class PirTime {
    public int startHour;
    public int startMin;
    public int endHour;
    public int endMin;
    public int valid;

    public class Task {
        public int num;
        public int day;
        public int valid;
        public List<PirTime> timeList;
    }
}
