/*
 * Stand-in for a library text-selection action-mode wrapper for API 26-27: hands every call to the
 * wrapped callback and, when the menu is prepared, rebuilds the "process text" entries from the
 * activities that answer ACTION_PROCESS_TEXT, in the order the package manager resolves them.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Editable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each action-mode call to the wrapped callback; before the wrapped prepare step runs, it
 * replaces the menu's process-text entries with one per handler this app may start.
 */
public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    /** Group and order base the framework uses for process-text items. */
    private static final int MENU_ITEM_ORDER_PROCESS_TEXT_INTENT_ACTIONS_START = 100;

    public final ActionMode.Callback wrapped;
    public final TextView textView;

    public ActionModeCallbackWrapper(ActionMode.Callback wrapped, TextView textView) {
        this.wrapped = wrapped;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        recomputeProcessTextMenuItems(menu);
        return wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
    }

    private void recomputeProcessTextMenuItems(Menu menu) {
        Context context = textView.getContext();
        PackageManager packageManager = context.getPackageManager();
        // Drops the entries the framework added, then adds one per exported handler.
        for (int i = menu.size() - 1; i >= 0; i--) {
            Intent intent = menu.getItem(i).getIntent();
            if (intent != null && Intent.ACTION_PROCESS_TEXT.equals(intent.getAction())) {
                menu.removeItem(menu.getItem(i).getItemId());
            }
        }
        // Unlike the library, which gives no handlers unless the text view's context is an
        // Activity, this stub lists handlers for any context.
        List<ResolveInfo> handlers = new ArrayList<>();
        Intent query = new Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        for (ResolveInfo info : packageManager.queryIntentActivities(query, 0)) {
            boolean own = context.getPackageName().equals(info.activityInfo.packageName);
            if (own || (info.activityInfo.exported && (info.activityInfo.permission == null
                    || context.checkSelfPermission(info.activityInfo.permission) == PackageManager.PERMISSION_GRANTED))) {
                handlers.add(info);
            }
        }
        boolean readOnly = !(textView.getText() instanceof Editable && textView.onCheckIsTextEditor() && textView.isEnabled());
        for (int i = 0; i < handlers.size(); i++) {
            ResolveInfo info = handlers.get(i);
            Intent intent = new Intent()
                    .setAction(Intent.ACTION_PROCESS_TEXT)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly)
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name);
            menu.add(Menu.NONE, Menu.NONE, MENU_ITEM_ORDER_PROCESS_TEXT_INTENT_ACTIONS_START + i, info.loadLabel(packageManager))
                    .setIntent(intent)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }
}
