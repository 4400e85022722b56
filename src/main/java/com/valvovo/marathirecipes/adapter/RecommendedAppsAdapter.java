/*
 * Shows a list of recommended apps as rows with an icon loaded by Glide and a trimmed name.
 * Tapping the icon opens the app's link through an ACTION_VIEW intent, so the system picks
 * whichever installed app handles that link.
 */
package com.valvovo.marathirecipes.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovo.marathirecipes.Model.RecomendedAppModel;
import com.valvovo.marathirecipes.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecommendedAppsAdapter extends RecyclerView.Adapter {
    private Context context;
    public ArrayList<RecomendedAppModel> apps;

    public RecommendedAppsAdapter(Context context, ArrayList<RecomendedAppModel> apps) {
        this.apps = apps;
        this.context = context;
    }

    public RecommendedAppViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomended_apps_item, parent, false);

        return new RecommendedAppViewHolder(view);
    }

    /**
     * Position is captured as final for the click listener, which reads apps at that index when
     * tapped.
     */
    public void bindItem(RecommendedAppViewHolder holder, final int position) {

        // Icon, name and link values are trimmed before use, so leading or trailing spaces do not
        // end up in the image path, label or URI.
        Glide.with(context).load("http://www.recipe-images.example/uploads/RecommendedApplication/" + apps.get(position).getIcon().trim())
                .into(holder.iconView);
        holder.nameText.setText(apps.get(position).getName().trim());
        // Only the icon has a click listener; the rest of the row, including the CardView, does
        // not respond to taps.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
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
        // Size follows the public apps list, so changes to it need a notify call before the list
        // redraws.
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendedAppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the name, icon and card views once per inflated row.
     */
    public class RecommendedAppViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView iconView;
        CardView cardView;

        public RecommendedAppViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.key_RecomendedAppsAdapter);
            iconView = (ImageView) itemView.findViewById(R.id.img_RecomendedAppsAdapter);
            cardView = (CardView) itemView.findViewById(R.id.cardview_VoterCardAdapter);

        }
    }
}
