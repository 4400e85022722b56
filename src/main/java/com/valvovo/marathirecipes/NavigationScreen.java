/*
 * Home screen built on FCMActivity. It reads the recommended apps from a JSON asset, shows them in
 * a horizontal strip, and swaps CategoryFragment or CategoryListFragment into the container when
 * the matching button is pressed. The same apps list feeds the exit dialog shown on Back. That
 * dialog's Exit button finishes the activity, and Cancel only dismisses it.
 */
package com.valvovo.marathirecipes;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lanvanor.mylibrary.Notification.Push.FCMActivity;
import com.valvovo.marathirecipes.Model.RecomendedAppModel;
import com.valvovo.marathirecipes.adapter.RecommendedAppsAdapter;
import com.valvovo.marathirecipes.adapter.RecommendedAppsDialogAdapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home screen: the categories or the favourites, with the recommended apps below. Back asks
 * before leaving.
 */
public class NavigationScreen extends FCMActivity {

    private ArrayList<RecomendedAppModel> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_screen);

        try {
            // The asset is decoded as UTF-8.
            InputStreamReader reader = new InputStreamReader(getAssets().open("recommended_apps.json"), "UTF-8");
            // The asset must hold a top-level JSON array. The result is copied into an ArrayList
            // because Arrays.asList returns a fixed-size list.
            apps = new ArrayList<RecomendedAppModel>(Arrays.asList(new Gson().fromJson(reader, RecomendedAppModel[].class)));
            reader.close();
        } catch (IOException e) {
            // A missing or unreadable asset leaves an empty list, so both adapters still receive a
            // list.
            apps = new ArrayList<RecomendedAppModel>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_recommended);
        // Horizontal and not reversed, so the first app in the JSON sits at the left.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecommendedAppsAdapter(this, apps));

        // After a re-creation the fragment manager brings back the shown fragment itself.
        if (savedInstanceState == null) {
            // Only the first creation shows categories by default.
            showFragment(new CategoryFragment());
        }
        findViewById(R.id.btn_categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new CategoryFragment());
            }
        });
        findViewById(R.id.btn_favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new CategoryListFragment());
            }
        });
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment holds R.id.container, so only one of the two is shown
        // at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // A new list view is built on each Back press, listing the same apps vertically inside the
        // dialog.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecommendedAppsDialogAdapter(this, apps));
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setView(list)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
