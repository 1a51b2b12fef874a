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

import com.os11.controlcenter.R;

/**
 * The rows of the app and music player choosers: the app's icon (the fallback icon when its
 * package is gone), its label and a radio button on the selected row. A tap selects the row and
 * reports its position; the chooser then redraws the list.
 */
abstract class AppRowAdapter extends RecyclerView.Adapter<AppRowAdapter.Holder> {
    private final PackageManager packageManager;
    private int selected;

    AppRowAdapter(Context context, int selected) {
        this.packageManager = context.getPackageManager();
        this.selected = selected;
    }

    abstract String label(int position);

    abstract String packageName(int position);

    abstract void onRowSelected(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(packageName(position)));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageResource(R.drawable.ic_app_fallback);
        }
        holder.label.setText(label(position));
        holder.radio.setChecked(position == selected);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView label;
        final RadioButton radio;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.item_icon);
            label = (TextView) view.findViewById(R.id.item_label);
            radio = (RadioButton) view.findViewById(R.id.item_radio);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            selected = getAdapterPosition();
            onRowSelected(selected);
        }
    }
}
