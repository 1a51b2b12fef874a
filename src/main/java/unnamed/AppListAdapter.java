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
 * Rows of the app choosers: the app's icon, its label and a radio button on the selected row. A
 * tap selects the row and tells the listener, which redraws the list.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public OnItemSelectedListener listener;

    private final ArrayList<AppModels.AppInfo> items;
    private final PackageManager packageManager;
    private int selected;

    public AppListAdapter(Context context, ArrayList<AppModels.AppInfo> items, int selected) {
        this.items = items;
        this.packageManager = context.getPackageManager();
        this.selected = selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(com.os11.controlcenter.R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppModels.AppInfo info = items.get(position);
        try {
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(info.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageResource(com.appsflyer.sdk.v2.R.attr.listMenuViewStyle);
        }
        holder.label.setText(info.label);
        holder.radio.setChecked(position == selected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView label;
        final RadioButton radio;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(com.os11.controlcenter.R.id.item_icon);
            label = (TextView) view.findViewById(com.os11.controlcenter.R.id.item_label);
            radio = (RadioButton) view.findViewById(com.os11.controlcenter.R.id.item_radio);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            selected = getAdapterPosition();
            if (listener != null) {
                listener.onItemSelected(selected);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
