/*
 * Plain model that Gson fills by field name from the JSON keys name, icon, link and rating;
 * missing keys leave null, or 0 for rating.
 */
package com.valvovo.marathirecipes.Model;

/**
 * One recommended app, read by Gson from assets/recommended_apps.json.
 */
public class RecomendedAppModel {
    private String name, icon, link;
    private float rating;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
