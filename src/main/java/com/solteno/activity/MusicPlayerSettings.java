/*
 * Lists the installed apps that receive media button broadcasts and stores the one the user picks
 * as the music player. LoadAppsTask shows a loading dialog, fills appList on a worker thread
 * through loadPlayerApps, then on the UI thread builds a PlayerListAdapter with the saved choice
 * preselected by findSelectedIndex. The adapter reports taps to onPlayerSelected, which indexes
 * the same appList and saves the entry as JSON under "music_player" with the keys "app", "pkg" and
 * "name".
 */
package com.solteno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoadingDialog;
import unnamed.MusicPlayers;
import unnamed.PlayerListAdapter;

public class MusicPlayerSettings extends AppCompatActivity
        implements PlayerListAdapter.PlayerSelectListener {

    private String TAG = "MusicPlayerSettings";
    private Context context;
    private SharedPreferences prefs;
    /**
     * loadPlayerApps returns this same list object to the adapter, so a position the adapter
     * reports indexes it directly.
     */
    private ArrayList<MusicPlayers.PlayerInfo> appList = new ArrayList<>();
    private RecyclerView playerList;
    private PlayerListAdapter playerAdapter;

    /**
     * Returns the first position whose class name equals the stored "name", or -1 when nothing is
     * stored, the JSON cannot be read or nothing matches; the package is not compared.
     */
    private int findSelectedIndex(final ArrayList<MusicPlayers.PlayerInfo> apps) {
        String strPlayer = prefs.getString("music_player", "");
        if (!"".equals(strPlayer)) {
            try {
                JSONObject itemInfo = new JSONObject(strPlayer);
                String s = itemInfo.getString("name");
                for (int i = 0; i < apps.size(); i++) {
                    MusicPlayers.PlayerInfo info = apps.get(i);
                    if (info.className.equals(s)) {
                        return i;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private ArrayList<MusicPlayers.PlayerInfo> loadPlayerApps() {
        try {
            // Cleared first so that a repeated load does not append duplicates.
            appList.clear();
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // Each matching receiver becomes one entry, so an app with two media button receivers
            // appears twice, once per class.
            List<ResolveInfo> apps = getPackageManager().queryBroadcastReceivers(intent, 0);
            for (int i = 0; i < apps.size(); i++) {
                ResolveInfo info = apps.get(i);
                MusicPlayers.PlayerInfo playerInfo = new MusicPlayers.PlayerInfo();
                playerInfo.appName = info.loadLabel(getPackageManager()).toString();
                playerInfo.packageName = info.activityInfo.packageName;
                playerInfo.className = info.activityInfo.name;
                appList.add(playerInfo);
            }
            // Sorts by label ignoring case: "music", "Audio" and "Beat" come out as "Audio",
            // "Beat", "music".
            Collections.sort(appList, (playerInfo, playerInfo2) -> String.CASE_INSENSITIVE_ORDER.compare(playerInfo.appName, playerInfo2.appName));
            if (appList == null || appList.isEmpty()) {
                // This runs on the worker thread, so the toast is posted to the UI thread; an
                // empty list is still returned and gives an empty adapter.
                MusicPlayerSettings.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        Toast.makeText(context,
                                R.string.error_message,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Throwable e) {
            MusicPlayerSettings.this.runOnUiThread(new Runnable() {
                public final void run() {
                    Toast.makeText(context,
                            R.string.error_message,
                            Toast.LENGTH_LONG).show();
                }
            });
            // A null result makes onPostExecute skip building the adapter, so the list stays
            // empty.
            return null;
        }
        return this.appList;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);

        context = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        playerList = (RecyclerView) findViewById(R.id.list_player);
        playerList.setLayoutManager(new LinearLayoutManager(MusicPlayerSettings.this));
        new MusicPlayerSettings.LoadAppsTask().execute();
    }

    @Override
    public final void onPlayerSelected(int pos) {
        try {
            if (this.playerAdapter != null) {
                this.playerAdapter.notifyDataSetChanged();
            }
            // An out-of-range pos throws and is caught below, so nothing is saved; a JSONException
            // from put is only printed, and the keys added before it are still saved.
            MusicPlayers.PlayerInfo entry = this.appList.get(pos);
            JSONObject obj = new JSONObject();
            try {
                obj.put("app", entry.appName);
                obj.put("pkg", entry.packageName);
                obj.put("name", entry.className);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.prefs.edit().putString("music_player", obj.toString()).apply();
        } catch (Throwable e) {
        }
    }

    final class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<MusicPlayers.PlayerInfo>> {

        private LoadingDialog progressDialog;

        private LoadAppsTask() {
        }

        @Override
        protected final ArrayList<MusicPlayers.PlayerInfo> doInBackground(Void... param) {
            return loadPlayerApps();
        }

        @Override
        protected final void onPostExecute(ArrayList<MusicPlayers.PlayerInfo> result) {
            try {
                if (result != null) {
                    int index = findSelectedIndex(result);
                    playerAdapter = new PlayerListAdapter(context, result, index);
                    if (playerList != null) {
                        playerList.setAdapter(playerAdapter);
                        playerAdapter.playerSelectListener = MusicPlayerSettings.this;
                    }
                }
                // The dialog is dismissed whether or not a list was loaded.
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Throwable e) {
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts, and not cancelable, so it stays
            // until onPostExecute.
            progressDialog = new LoadingDialog(MusicPlayerSettings.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


}
