/*
 * Feeds PlayerInfo rows to AppRowAdapter: each row shows appName with the icon of packageName, and
 * className is not used here. A tap moves the selection and, when playerSelectListener is set,
 * reports the row position. The items list is held as passed, so the caller's changes show on the
 * next redraw.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the music player chooser; a tap tells playerSelectListener, which redraws the list.
 */
public class PlayerListAdapter extends AppRowAdapter {
    public PlayerSelectListener playerSelectListener;

    private final ArrayList<MusicPlayers.PlayerInfo> items;

    public PlayerListAdapter(Context context, ArrayList<MusicPlayers.PlayerInfo> items, int selected) {
        super(context, selected);
        this.items = items;
    }

    @Override
    String label(int position) {
        return items.get(position).appName;
    }

    @Override
    String packageName(int position) {
        return items.get(position).packageName;
    }

    @Override
    void onRowSelected(int position) {
        if (playerSelectListener != null) {
            playerSelectListener.onPlayerSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface PlayerSelectListener {
        void onPlayerSelected(int position);
    }
}
