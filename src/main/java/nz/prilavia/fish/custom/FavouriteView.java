/*
 * A RelativeLayout whose four constructors only forward to the superclass, and whose one override
 * makes its measured height follow the width spec.
 */
package nz.prilavia.fish.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FavouriteView extends RelativeLayout {
    public FavouriteView(Context context) {
        super(context);
    }

    public FavouriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavouriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FavouriteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // measures with the width spec in both directions, keeping the view square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The real heightMeasureSpec is discarded, so height limits from the parent have no effect
        // on measurement.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
