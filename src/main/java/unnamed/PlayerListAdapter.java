package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// SKELETON: to be written.
public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.Holder> {
    public PlayerSelectListener playerSelectListener;

    public PlayerListAdapter(Context context, ArrayList<MusicPlayers.PlayerInfo> items, int selected) {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    public interface PlayerSelectListener {
        void onPlayerSelected(int position);
    }
}
