/*
 * Worker thread that, every 50 ms for durationSeconds after construction, reports the elapsed
 * fraction to owner.waveRecycler and scrolls it to match. When the time runs out and requestStop
 * was not called, it sends message 1 to owner.handler. requestStop only suppresses the updates and
 * the final message; the loop keeps sleeping until the full duration has passed.
 */
package com.nordetix.picsflow.audio;

import android.util.Log;

class ProgressTimerThread extends Thread {
    final AudioFragment owner;
    private float durationSeconds;
    private long startTime;
    /**
     * volatile so that a requestStop from another thread reaches the loop.
     */
    private volatile boolean stopped = false;

    public ProgressTimerThread(AudioFragment owner,
                               float duration) {
        this.owner = owner;
        durationSeconds = duration;
        // Timing starts at construction, not at start(), so any delay before start() uses up part
        // of the duration.
        startTime = System.currentTimeMillis();
        Log.e("~~~" + startTime, "...." + duration);

    }

    public void requestStop() {
        stopped = true;
    }

    @Override
    public void run() {
        int totalScrolled = 0;
        float startOffset;
        float maxScroll;

        // When getMaxScroll is positive, the progress offset starts at screenWidth and the view
        // scrolls across getContentWidth minus screenWidth. Otherwise nothing scrolls and the
        // offset is the full content width.
        if (owner.getMaxScroll() > 0) {
            startOffset = owner.screenWidth;
            maxScroll = owner.getContentWidth() - owner.screenWidth;
        } else {
            startOffset = owner.getContentWidth();
            maxScroll = 0;
        }

        while (true) {
            long currentTime = System.currentTimeMillis();
            if (!(currentTime - startTime <= durationSeconds * 1000)) {
                break;
            }
            if (!stopped) {
                // Example: 1500 ms into a 6 s run gives 0.25.
                float progress = (currentTime - startTime)
                        / (durationSeconds * 1000);
                owner.waveRecycler.updateProgress(progress,
                        (int) startOffset);
                if (maxScroll > 0) {
                    float absoluteScroll = maxScroll * progress;
                    // Scrolls by the difference from the last absolute position, so int truncation
                    // does not build up. Example: maxScroll 800 gives 200 at 0.25 and 208 at 0.26,
                    // so the next tick scrolls 8.
                    int differenceScroll = (int) absoluteScroll
                            - totalScrolled;
                    owner.waveRecycler.scrollByOffset(differenceScroll, 0);
                    totalScrolled = (int) absoluteScroll;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!stopped) {
            owner.handler.sendEmptyMessage(1);
        }

    }


}
