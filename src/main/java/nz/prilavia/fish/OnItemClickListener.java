/*
 * Callback that receives the clicked view and its position index.
 */
package nz.prilavia.fish;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View v, int position);

}
