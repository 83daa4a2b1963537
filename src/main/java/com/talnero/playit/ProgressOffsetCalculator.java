/*
 * Converts a relative seek amount into a new playback position, scaling the step by how long the
 * video is and clamping the result to [0, duration].
 */
package com.talnero.playit;

public class ProgressOffsetCalculator {
    private static int shortThreshold = 120000;
    private static int mediumThreshold =600000;
    private static int longThreshold = 1200 * 1000;
    /**
     * For example, offset 10, position 30000 and duration 100000 give 30000 + 10*42000/100 =
     * 34200. A duration of exactly 600000 matches neither middle range and falls to the last
     * branch.
     */
    public static int calculateProgressOffset(int offset,int position, int duration) {
        int result;
        if(duration <= shortThreshold) {
            // Durations up to 120000 move 420 units per unit of offset.
            result =(int) (position+ (double)offset*42000 / 100) ;
        }
        else if(duration >shortThreshold &&duration<mediumThreshold) {
            // Durations between the first two thresholds move 600 units per unit of offset.
            result =(int) (position+ (double)offset*60000 / 100);
        }
        else if((duration > mediumThreshold) &&(duration < longThreshold)) {
            result =(int) (position+ (double)offset*120000 / 100);
        }
        else {
            result = (int) (position+ (double)offset*120000 / 100);
        }
        // Negative offsets can go below zero and large ones past the end, so the result is
        // clamped. A double too big for int saturates on the cast and is then clamped to duration.
        if(result < 0) {
            result = 0;
        }
        else if(result > duration) {
            result = duration;
        }
        return result;
    }
}
