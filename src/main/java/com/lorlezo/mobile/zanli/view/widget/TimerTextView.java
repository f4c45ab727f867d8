/*
 * Shows a countdown as HH:MM:SS text, updated once a second by posting itself as a Runnable on the
 * view. setTime loads the seconds, start begins the loop, and each run decrements, redraws and
 * reposts until running is cleared.
 */
package com.lorlezo.mobile.zanli.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.StringConcat;

public class TimerTextView extends AppCompatTextView implements Runnable {

    public int remainingSeconds;
    public boolean running = false;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final String formatTime(int time) {
        // Days are only subtracted out: 90061 seconds, one day plus 3661, shows 01:01:01.
        long day = time / (24 * 3600);

        long hour = (time - day * 24 * 3600) / 3600;

        long minute = (time - day * 24 * 3600 - hour * 3600) / 60;

        long second = (time - day * 24 * 3600 - hour * 3600
                - minute * 60) / 1;

        return padZero(String.valueOf(hour)) + ":"
                + padZero(String.valueOf(minute)) + ":"
                + padZero(String.valueOf(second));
    }

    public final String padZero(String time) {
        return time.length() < 2 ? StringConcat.concat(new String[]{"0", time}) : time;
    }

    public void setTime(int timeInSeconds) {
        this.remainingSeconds = timeInSeconds;
    }

    public final void tickCountdown() {
        // Only reaching exactly zero stops the loop, so start from a positive count.
        if (--remainingSeconds == 0) {
            stop();
        }
    }

    public void start() {
        // Clearing a pending post keeps repeated starts from running two loops; run ticks at once,
        // so setTime(60) shows 00:00:59 immediately.
        removeCallbacks(this);
        running = true;
        run();
    }

    public void stop() {
        running = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            tickCountdown();
            setText(formatTime(remainingSeconds));
            // After stopping at zero one more run is still posted, which finds running false and
            // ends the loop.
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

}
