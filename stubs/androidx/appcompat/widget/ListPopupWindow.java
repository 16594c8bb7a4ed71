/*
 * Stand-in for a library list popup window: mDropDownList is its drop-down list, null while the
 * popup is not shown.
 */
package androidx.appcompat.widget;

public class ListPopupWindow {
    public DropDownListView mDropDownList;
}
