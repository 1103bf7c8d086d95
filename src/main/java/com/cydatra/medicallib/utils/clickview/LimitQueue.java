/*
 * Wraps a LinkedList as a bounded first-in-first-out queue: with limit 3, offering a, b, c, d
 * leaves b, c, d. getArrayList returns the live list, so changes made through it bypass the limit.
 */
package com.cydatra.medicallib.utils.clickview;

import java.util.LinkedList;

/**
 * A queue of at most limit entries: offering one more drops the oldest.
 */
public class LimitQueue<E> {
    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public void offer(E e) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(e);
    }

    public LinkedList<E> getArrayList() {
        return queue;
    }

    public void clearAllList() {
        queue.clear();
    }
}
