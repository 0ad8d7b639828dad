/*
 * Callback to remove a favourite, given the item and its list position.
 */
package nz.prilavia.fish.listener;

import nz.prilavia.fish.fragment.data.FavouriteItem;

public interface RemoveFavouriteListener {
    void removeFavourite(FavouriteItem item, int position);
}
