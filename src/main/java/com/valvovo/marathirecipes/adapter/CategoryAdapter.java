/*
 * Binds a list of Category objects to recycler rows that show name, image and recipe count, with a
 * native ad revealed on every fourth row. Each bind logs an analytics event named after the
 * category, and a tap requests an interstitial ad, logs the selection and opens
 * CategoryListItemScreenActivity for that category. The list is held in a static field, so every
 * adapter instance reads the list last passed to a constructor.
 */
package com.valvovo.marathirecipes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovo.marathirecipes.CategoryListItemScreenActivity;
import com.valvovo.marathirecipes.Model.Category;
import com.valvovo.marathirecipes.R;
import com.squareup.picasso.Picasso;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Static: constructing another adapter replaces the list that earlier instances read from in
     * getItemCount and bindItem.
     */
    public static ArrayList<Category> categories;
    private Context context;
    private Activity activity;
    private String[] labels;

    public CategoryAdapter(Context context, Activity activity, ArrayList<Category> categories) {
        this.context = context;
        this.activity = activity;
        CategoryAdapter.categories = categories;
    }

    /**
     * Building a holder also creates its analytics loggers and starts one native ad load; see
     * CategoryViewHolder.
     */
    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_listitem_recycleview, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        return new CategoryViewHolder(view);
    }


    /**
     * Builds a fresh interstitial on each call and shows it only once onAdLoaded fires, so the ad
     * appears asynchronously after the tap; on a failed load nothing is shown.
     */
    public void showInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                }
            }
        });
    }

    public void bindItem(CategoryViewHolder holder, final int position) {


        holder.titleText.setText(categories.get(position).getCat_name());
        // Events fire on every bind, so a row scrolled back into view logs its category name
        // again.
        holder.facebookLogger.logEvent(categories.get(position).getCat_name(), null);

        holder.firebaseAnalytics.logEvent(categories.get(position).getCat_name(), null);
        Picasso.with(context).load("http://www.recipe-images.example/uploads/Marathi_Recipes_Category/" + categories.get(position).getImage()).into(holder.imageView);
        holder.timerText.setText(categories.get(position).getCategoryCount() + " Recipes");
        // Show the native ad on every fourth item
        if ((position != 0 && ((position + 1) % 4) == 0)) {

            // Only positions where position + 1 is a multiple of 4 pass: among 0 to 7 that is 3
            // and 7, the fourth and eighth rows.
            holder.adView.setVisibility(View.VISIBLE);
        } else {
            // Hiding must be explicit because holders are recycled; a holder shown at position 3
            // could otherwise keep its ad visible when rebound at position 5.
            holder.adView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so the captured position is the one this holder was
        // last bound to.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showInterstitialAd();
                AppEventsLogger facebookAnalytics = AppEventsLogger.newLogger(context);
                Bundle data = new Bundle();
                data.putString("Selected_Category_Name", "" + categories.get(position).getCat_name());
                facebookAnalytics.logEvent("Selected_Category", data);


                Intent intent = new Intent(context, CategoryListItemScreenActivity.class);
                // The receiving activity must read these exact keys, including the lowercase n in
                // "Categoryname".
                intent.putExtra("CategoryId", categories.get(position).getId());
                intent.putExtra("Categoryname", categories.get(position).getCat_name());
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Inner class so it can use the adapter's context. The native ad is requested once per holder
     * here, not per bind; bindItem only toggles its visibility.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView timerText;
        TextView titleText;
        ImageView imageView;
        RelativeLayout container;
        FirebaseAnalytics firebaseAnalytics;
        AppEventsLogger facebookLogger;
        NativeExpressAdView adView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            facebookLogger = AppEventsLogger.newLogger(context);
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            timerText = (TextView) itemView.findViewById(R.id.txt_categorylist_timer);
            titleText = (TextView) itemView.findViewById(R.id.txt_categorylist_up);
            imageView = (ImageView) itemView.findViewById(R.id.img_categorylist_imgdetail);
            container = (RelativeLayout) itemView.findViewById(R.id.relative);
            adView = (NativeExpressAdView) itemView.findViewById(R.id.native_ad);

            adView.loadAd(new AdRequest.Builder().build());

        }
    }
}
