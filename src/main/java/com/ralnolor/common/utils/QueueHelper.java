package com.ralnolor.common.utils;

import com.ralnolor.common.bean.BleQueueBean;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * First-in first-out queue of BLE commands.
 */
public class QueueHelper {

    private final ConcurrentLinkedQueue<BleQueueBean> mQueue = new ConcurrentLinkedQueue<>();

    public void setBleQueueBean(BleQueueBean bean) {
        mQueue.offer(bean);
    }

    /**
     * Takes the oldest command off the queue; null when it is empty.
     */
    public BleQueueBean getBleQueueBean() {
        return mQueue.poll();
    }

    public boolean notEmpty() {
        return !mQueue.isEmpty();
    }

    public void clear() {
        mQueue.clear();
    }
}
