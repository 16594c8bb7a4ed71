/* Stand-in for a library compat TextView: a plain android.widget.TextView the text-layout helpers work on. */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CompatTextView extends TextView {
    public CompatTextView(Context context) {
        super(context);
    }

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
