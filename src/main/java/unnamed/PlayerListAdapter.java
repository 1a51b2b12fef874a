package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the music player chooser: the player's app icon and name, and a radio button on the
 * selected row. A tap selects the row and reports its position to playerSelectListener.
 */
public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.Holder> {
    public PlayerSelectListener playerSelectListener;

    private final PackageManager packageManager;
    private final ArrayList<MusicPlayers.PlayerInfo> items;
    private int selected;

    public PlayerListAdapter(Context context, ArrayList<MusicPlayers.PlayerInfo> items, int selected) {
        this.packageManager = context.getPackageManager();
        this.items = items;
        this.selected = selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(com.os11.controlcenter.R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MusicPlayers.PlayerInfo info = items.get(position);
        try {
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(info.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageDrawable(packageManager.getDefaultActivityIcon());
        }
        holder.label.setText(info.appName);
        holder.radio.setChecked(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (playerSelectListener != null)
                    playerSelectListener.onPlayerSelected(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final RadioButton radio;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(com.os11.controlcenter.R.id.item_icon);
            label = (TextView) view.findViewById(com.os11.controlcenter.R.id.item_label);
            radio = (RadioButton) view.findViewById(com.os11.controlcenter.R.id.item_radio);
        }
    }

    public interface PlayerSelectListener {
        void onPlayerSelected(int position);
    }
}
