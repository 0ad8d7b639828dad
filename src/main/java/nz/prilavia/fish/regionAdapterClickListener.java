/*
 * Callback for a region adapter click, reporting the clicked position.
 */
package nz.prilavia.fish;

public interface regionAdapterClickListener {
    void onregionAdapterClickListener(int pos);
}
