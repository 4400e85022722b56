/*
 * A dialog variant of the recommended apps list: each row shows icon, name, a star rating and an
 * install label on a random background color, and the whole row opens the app's link. Ratings are
 * drawn once in the constructor and written into the shared app models, while colors are drawn
 * anew on every bind.
 */
package com.valvovo.marathirecipes.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvovo.marathirecipes.Model.RecomendedAppModel;
import com.valvovo.marathirecipes.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class RecommendedAppsDialogAdapter extends RecyclerView.Adapter {
    public ArrayList<RecomendedAppModel> apps;
    private Context context;
    private Random random;
    public RecommendedAppsDialogAdapter(Context context, ArrayList<RecomendedAppModel> apps) {
        this.apps = apps;
        this.context = context;
        // Give every app a random rating between 3.5 and 5
        for (int i = 0; i < apps.size(); i++) {
            // nextFloat is in [0, 1), so ratings fall in [3.5, 5.0): a draw of 0.4 gives 0.4 × 1.5
            // + 3.5 = 4.1.
            final float MIN = 3.5f;
            final float MAX = 5.0f;
            final Random rand = new Random();
            float rating = rand.nextFloat() * (MAX - MIN) + MIN;
            RecomendedAppModel app = apps.get(i);
            // Written into the model objects passed in, so any other holder of the list sees these
            // ratings, and building a new adapter over the same list replaces them.
            app.setRating(rating);
        }
    }

    public RecommendedAppDialogViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomended_apps_dialog_item, parent, false);

        return new RecommendedAppDialogViewHolder(view);
    }

    public void bindItem(RecommendedAppDialogViewHolder holder, final int position) {

        // A new color is chosen on each bind, so a row's install label changes color whenever it
        // is rebound, for example after scrolling away and back.
        random = new Random();
        // Alpha 255 keeps it opaque; nextInt(256) gives each channel a value from 0 to 255.
        int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));


        holder.installText.setBackgroundColor(color);
        Glide.with(context).load("http://www.recipe-images.example/uploads/RecommendedApplication/" + apps.get(position).getIcon().trim())
                .into(holder.iconView);

        // Reads the rating fixed in the constructor, so the stars stay the same across rebinds.
        holder.ratingBar.setRating(apps.get(position).getRating());


        holder.nameText.setText(apps.get(position).getName().trim());
        // Here the whole row container is clickable, not only the icon as in
        // RecommendedAppsAdapter.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink().trim())));


                }catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink().trim())));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendedAppDialogViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class RecommendedAppDialogViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, installText;
        ImageView iconView;
        CardView cardView;
        LinearLayout container;
        RatingBar ratingBar;

        /**
         * Finds the row's views once per inflation.
         */
        public RecommendedAppDialogViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.key_RecomendedAppsAdapter);
            installText = (TextView) itemView.findViewById(R.id.txtInstall);
            iconView = (ImageView) itemView.findViewById(R.id.img_RecomendedAppsAdapter);
            cardView = (CardView) itemView.findViewById(R.id.cardview_VoterCardAdapter);
            container = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar1);

        }
    }
}
