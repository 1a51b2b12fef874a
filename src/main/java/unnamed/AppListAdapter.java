/*
 * Feeds AppInfo rows to AppRowAdapter, which calls back by position for each row's label and
 * package and for each tap. The list is held as passed, so the caller's changes show on the next
 * redraw. With listener null, a tap only moves the selection inside AppRowAdapter.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the app choosers; a tap tells the listener, which redraws the list.
 */
public class AppListAdapter extends AppRowAdapter {
    public OnItemSelectedListener listener;

    private final ArrayList<AppModels.AppInfo> items;

    public AppListAdapter(Context context, ArrayList<AppModels.AppInfo> items, int selected) {
        super(context, selected);
        this.items = items;
    }

    @Override
    String label(int position) {
        return items.get(position).label;
    }

    @Override
    String packageName(int position) {
        return items.get(position).packageName;
    }

    @Override
    void onRowSelected(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
