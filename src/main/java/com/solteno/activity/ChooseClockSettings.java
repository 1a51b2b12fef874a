/*
 * Lets the user pick one installed, launchable app and stores its package name in the default
 * shared preferences under preferenceKey. onCreate sets up the list view and starts LoadAppsTask.
 * That task shows a loading dialog, scans and sorts apps off the main thread through loadApps,
 * then builds the adapter with the index of the previously saved app. The adapter reports row
 * choices to onItemSelected, which saves the chosen package. The apps field is the same list
 * object the adapter shows, so selection positions index its sorted order.
 */
package com.solteno.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.os11.controlcenter.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AppListAdapter;
import unnamed.AppModels;
import unnamed.LoadingDialog;

public class ChooseClockSettings extends AppCompatActivity implements AppListAdapter.OnItemSelectedListener {
    private AppListAdapter adapter;
    /**
     * Filled by loadApps on the background thread and read by position in onItemSelected.
     */
    private ArrayList<AppModels.AppInfo> apps = new ArrayList<AppModels.AppInfo>();
    /**
     * Set in onCreate before the task starts, because loadApps and the toasts dereference it.
     */
    private Context context;
    private RecyclerView recyclerView;
    private SharedPreferences preferences;
    private String tag = "ChooseClockSettings";
    // The key the saved package is read from and written to; the other choosers set their own.
    String preferenceKey = "clock_application";

    /**
     * doInBackground runs loadApps off the main thread, while onPreExecute and onPostExecute run
     * on the main thread to show and dismiss the dialog.
     */
    final class LoadAppsTask extends AsyncTask {
        private LoadingDialog progressDialog;

        private LoadAppsTask() {
        }

        @Override
        protected final Object doInBackground(Object[] objArr) {
            return loadApps();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new LoadingDialog(ChooseClockSettings.this);
            // Not cancelable, so only onPostExecute closes it once the list is ready.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // Null when loadApps failed; then no adapter is built and only the dialog is
            // dismissed.
            ArrayList arrayList = (ArrayList) obj;
            try {
                if (arrayList != null) {
                    // For example, if the saved package is third in the sorted list, index 2 is
                    // passed; -1 means nothing saved or not found.
                    adapter = new AppListAdapter(context, arrayList, findSelectedIndex(arrayList));
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                        adapter.listener = ChooseClockSettings.this;
                    }
                }
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Linear search for the saved package, returning its position or -1 when the preference is
     * empty or the package isn't listed.
     */
    private int findSelectedIndex(ArrayList<AppModels.AppInfo> appList) {
        String savedPackage = this.preferences.getString(this.preferenceKey, "");
        if (!"".equals(savedPackage)) {
            try {
                int i = 0;
                while (i < appList.size()) {
                    if (appList.get(i).packageName.equals(savedPackage)) {
                        return i;
                    }
                    i++;
                }
                return -1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Clears and refills the apps field in place, so the returned list is that field itself.
     */
    private ArrayList<AppModels.AppInfo> loadApps() {
        try {
            if (this.apps == null) {
                this.apps = new ArrayList();
            }
            this.apps.clear();
            PackageManager packageManager = this.context.getPackageManager();
            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                // Keeps only packages with a launch intent, skipping any with no launchable entry
                // point.
                if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null && !packageManager.getLaunchIntentForPackage(packageInfo.packageName).toString().isEmpty()) {
                    AppModels.AppInfo appInfo = new AppModels.AppInfo();
                    appInfo.label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    appInfo.packageName = packageInfo.packageName;
                    this.apps.add(appInfo);
                }
            }
            // Case-insensitive label order, e.g. "apple" before "Banana"; selection positions
            // depend on this order.
            Collections.sort(this.apps, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    return String.CASE_INSENSITIVE_ORDER.compare(((AppModels.AppInfo) obj).label, ((AppModels.AppInfo) obj2).label);
                }
            });
            // An empty list is still returned, but the user is warned; toasts are posted to the UI
            // thread because this runs in the background.
            if (this.apps == null || this.apps.isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(ChooseClockSettings.this.context, R.string.error_message, Toast.LENGTH_LONG).show();
                    }
                });
            }
            return this.apps;
        } catch (Throwable th) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(ChooseClockSettings.this.context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            });
            // Null tells onPostExecute to skip building the adapter.
            return null;
        }
    }

    /**
     * Position i maps straight into apps; an out-of-range position is swallowed by the catch.
     */
    @Override
    public final void onItemSelected(int i) {
        try {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            // findSelectedIndex reads this key on the next load to restore the choice.
            this.preferences.edit().putString(this.preferenceKey, this.apps.get(i).packageName).apply();
        } catch (Throwable th) {
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_list);
        // Context and preferences must exist before LoadAppsTask starts, since both of its phases
        // read them.
        this.context = getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.recyclerView = (RecyclerView) findViewById(R.id.list_player);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs on every creation, so a recreated activity rescans the installed apps.
        new LoadAppsTask().execute();
    }
}
