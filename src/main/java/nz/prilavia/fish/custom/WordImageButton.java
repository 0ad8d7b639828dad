/*
 * Image button that first draws its normal image and then paints its content description over it
 * in white 12sp text, centred; with no description it draws only the image.
 */
package nz.prilavia.fish.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

/** An image button that writes its content description over its image, so a plain shape still says what it does. */
public class WordImageButton extends AppCompatImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The 12 is in sp, so applyDimension turns it into pixels using the display metrics, which
        // include the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            // ascent is negative, so this centres the glyphs vertically: with height 100, ascent
            // -11 and descent 3 the baseline is (100 + 11 - 3) / 2 = 54, which puts the text
            // between 43 and 57, around the middle at 50.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                    (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
