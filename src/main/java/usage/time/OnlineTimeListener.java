/*
 * Callback that receives the running total of online seconds and the newly added slice.
 */
package usage.time;

public interface OnlineTimeListener {
    void onTimeReported(Long totalSeconds,int duration);
}
