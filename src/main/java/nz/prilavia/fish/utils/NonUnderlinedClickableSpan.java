/*
 * Base class for clickable spans that keep the link styling from super but turn off its underline;
 * subclasses supply onClick.
 */
package nz.prilavia.fish.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NonUnderlinedClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
