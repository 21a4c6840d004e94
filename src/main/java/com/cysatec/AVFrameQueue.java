package com.cysatec;

import java.util.LinkedList;

/**
 * Thread-safe FIFO of frames between the receive callbacks and the decode threads.
 */
public class AVFrameQueue {
	private final LinkedList<AVFrame> frames = new LinkedList<AVFrame>();

	public synchronized void addLast(AVFrame frame) {
		frames.addLast(frame);
	}

	/**
	 * Returns the oldest frame, or null when the queue is empty.
	 */
	public synchronized AVFrame removeHead() {
		return frames.isEmpty() ? null : frames.removeFirst();
	}

	public synchronized void removeAll() {
		frames.clear();
	}

	public synchronized int getCount() {
		return frames.size();
	}
}
