/*
 * Binds recipe items to recycler rows and loads more as the user scrolls. A null entry in recipes
 * marks a footer row with a spinner, which getItemViewType maps to the footer layout. A scroll
 * listener attached in the constructor calls the RetryListener when the last visible row is within
 * two of the end, then sets loading so it fires once until resetLoading is called. A tap logs the
 * selection, records the list in openedRecipes and opens DetailCategoryActivity with the item.
 */
package com.valvovo.marathirecipes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovo.marathirecipes.DetailCategoryActivity;
import com.valvovo.marathirecipes.Model.CategoryListItem;
import com.valvovo.marathirecipes.R;
import com.valvovo.marathirecipes.RetryListener;
import com.squareup.picasso.Picasso;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries may be null; each null is drawn as the loading footer instead of a recipe.
     */
    public ArrayList<CategoryListItem> recipes;
    /**
     * The list of the adapter whose row was tapped last; DetailCategoryActivity pages through it.
     */
    public static ArrayList<CategoryListItem> openedRecipes;
    private final int viewTypeItem = 0;
    private final int viewTypeFooter = 1;
    private Context context;
    private int checkActivity;
    private RecyclerView recyclerView;
    private int visibleThreshold = 2;
    private int lastVisible;
    private int totalItems;
    /**
     * Set true when a request fires and cleared only by resetLoading, so the caller must call
     * resetLoading after each load finishes or no further requests are made.
     */
    private boolean loading;
    private RetryListener listener;
    private String[] labels;

    public RecipeAdapter(Context context, ArrayList<CategoryListItem> recipes, int checkActivity, RecyclerView recyclerView) {
        this.context = context;
        this.recipes = recipes;
        this.checkActivity = checkActivity;
        this.recyclerView = recyclerView;
        // The RecyclerView must already have a LinearLayoutManager set, since attachScrollListener
        // casts it and keeps that one instance.
        attachScrollListener();
    }

    private void attachScrollListener() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                 super.onScrolled(recyclerView, dx, dy);
                                                 // Example: with 20 items and last visible position
                                                 // 18, 20 <= 18 + 2 holds and a request fires; at
                                                 // position 17 it does not.
                                                 totalItems = layoutManager.getItemCount();
                                                 lastVisible = layoutManager.findLastVisibleItemPosition();
                                                 // Ask for more items once the end of the list is near
                                                 if (!loading && totalItems <= (lastVisible + visibleThreshold)) {
                                                     if (listener != null)
                                                         listener.onRetry();
                                                     // Set even when no listener is registered, so a
                                                     // listener added later is not called until
                                                     // resetLoading runs.
                                                     loading = true;
                                                 }
                                             }
                                         }
        );
    }

    public void resetLoading() {
        loading = false;
    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the footer layout; any non-null item gets the recipe layout.
        if (recipes.get(position) == null)
            return viewTypeFooter;
        else
            return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecipeViewHolder) {
            RecipeViewHolder recipeViewHolder = (RecipeViewHolder) holder;

            // Unlike CategoryAdapter, a new ad request is made on every bind of a recipe row,
            // whether or not the ad is then shown.
            recipeViewHolder.adView.loadAd(new AdRequest.Builder().build());

            recipeViewHolder.titleText.setText(recipes.get(position).getDish_name());
            recipeViewHolder.timerText.setText(recipes.get(position).getTime_to_make());


            recipeViewHolder.countIcon.setImageResource(R.drawable.clock);
            Picasso.with(context).load("http://www.recipe-images.example/uploads/Marathi_Recipes/" + recipes.get(position).getImage()).into(recipeViewHolder.imageView);

            recipeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The adapter's context must be an Activity, or this cast throws when a row is
                    // tapped.
                    Activity activity = (Activity) context;
                    AppEventsLogger facebookAnalytics = AppEventsLogger.newLogger(context);
                    Bundle data = new Bundle();
                    data.putString("Selected_Recipe_Name", "" + recipes.get(position).getDish_name());
                    facebookAnalytics.logEvent("Selected_Recipe ", data);

                    Intent intent = new Intent(context, DetailCategoryActivity.class);
                    intent.putExtra("Position", position);
                    intent.putExtra("CategoryListItem", recipes.get(position));
                    // Carries the same whole item as "CategoryListItem", not just its name.
                    intent.putExtra("CategoryListItem_DishName", recipes.get(position));
                    intent.putExtra("CheckActivity", checkActivity);
                    intent.putExtra("CategoryName", recipes.get(position).getCategoryName());
                    // Assigned before startActivity so the detail screen can read it; it is the
                    // same list object, so later changes to recipes, such as added rows, show
                    // through there too.
                    openedRecipes = recipes;
                    activity.startActivity(intent);
                }
            });
            // Show the native ad on every fourth item
            if ((position != 0 && ((position + 1) % 4) == 0)) {
                recipeViewHolder.adView.setVisibility(View.VISIBLE);
            } else {
                // Set both ways because holders are recycled; positions 3, 7, 11 show the ad, all
                // others hide it.
                recipeViewHolder.adView.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so one of the branches always assigns holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_listitem_recycleview, parent, false);
            holder = new RecipeViewHolder(view);
        } else if (viewType == viewTypeFooter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_more_data_footer, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    /**
     * Static because it needs nothing from the adapter; its spinner is set indeterminate on bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds the row views looked up once per inflation; their contents are reassigned in
     * onBindViewHolder for each position bound.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        RelativeLayout container;
        ImageView imageView;
        TextView timerText;
        ImageView countIcon;
        NativeExpressAdView adView;


        public RecipeViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.txt_categorylist_up);
            container = (RelativeLayout) view.findViewById(R.id.relative);
            imageView = (ImageView) view.findViewById(R.id.img_categorylist_imgdetail);
            timerText = (TextView) view.findViewById(R.id.txt_categorylist_timer);
            countIcon = (ImageView) view.findViewById(R.id.img_recipe_count);
            adView = (NativeExpressAdView) view.findViewById(R.id.native_ad);
        }
    }
}
