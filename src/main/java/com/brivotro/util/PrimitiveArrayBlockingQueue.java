package com.brivotro.util;

/**
 * Bounded first-in first-out queue of ints held in a plain array, so no value is boxed.
 */
public class PrimitiveArrayBlockingQueue {

    private final int[] items;
    private int head = 0;
    private int count = 0;

    public PrimitiveArrayBlockingQueue(int capacity) {
        items = new int[capacity];
    }

    /**
     * Returns false without waiting when the queue is full.
     */
    public synchronized boolean offer(int value) {
        if (count == items.length) {
            return false;
        }
        items[(head + count) % items.length] = value;
        count++;
        notifyAll();
        return true;
    }

    /**
     * Waits for the next value.
     */
    public synchronized int take() throws InterruptedException {
        while (count == 0) {
            wait();
        }
        int value = items[head];
        head = (head + 1) % items.length;
        count--;
        return value;
    }
}
