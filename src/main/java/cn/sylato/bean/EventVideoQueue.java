package cn.sylato.bean;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Packets of an SD-card event file in arrival order; the downloader takes them from the head.
 */
public class EventVideoQueue extends ConcurrentLinkedQueue<EventResult> {

    /**
     * Returns null when the queue is empty.
     */
    public EventResult removeHead() {
        return poll();
    }
}
