/*
 * Reported by the swipe area and the shake hint when their gesture is made.
 */
package common;

public interface OnTriggerListener {

    void onTrigger();
}
