/*
 * Stand-in for a library drop-down list view: a ListView whose selector can be hidden while the
 * user has not touched or key-navigated it yet.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
    public boolean listSelectionHidden;

    public DropDownListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
        invalidate();
    }

    public boolean isListSelectionHidden() {
        return listSelectionHidden;
    }
}
