/*
 * Row callbacks: show a fish's details by position, or save it as a favourite.
 */
package nz.prilavia.fish.listener;

import nz.prilavia.fish.fragment.data.Fish;

public interface FishItemListener {
    void showFishDetail(int position);

    void saveFishAsFavourite(Fish fish);
}
