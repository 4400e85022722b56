/*
 * One recipe, filled from a JSON object and tagged with the name of the category it was loaded
 * under. fromJson turns a JSON array into a list of these, one for each element that is an object.
 * The adapters read the fields for display and put whole items into intents as Serializable
 * extras. It extends SugarRecord, the Sugar ORM base class, and keeps a favorite flag that only
 * its setter changes.
 */
package com.valvovo.marathirecipes.Model;

import android.support.annotation.Keep;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CategoryListItem extends SugarRecord implements Serializable {
    private boolean isFavorite = false;
    /**
     * No code here assigns id; the overridden getId below returns this field instead of calling
     * the superclass method.
     */
    private Long id;
    private int dish_id;
    private int cat_id;
    private String dish_name;
    private String ingredients;
    private String instructions;
    private String time_to_make;
    private String image;
    private String Created;
    private String Modified;
    private String Status;
    private String CategoryName;

    public CategoryListItem() {
    }

    /**
     * Each key is copied only when present, so absent keys leave defaults (0 or null). A
     * JSONException, e.g. "cat_id" present but "abc", is caught: fields read before it keep their
     * values and later ones stay default.
     */
    public CategoryListItem(JSONObject jsonObject, String categoryName) {
        try {
            if (jsonObject.has("dish_id")) {
                dish_id = jsonObject.getInt("dish_id");
            }
            if (jsonObject.has("cat_id")) {
                cat_id = jsonObject.getInt("cat_id");
            }
            if (jsonObject.has("dish_name")) {
                dish_name = jsonObject.getString("dish_name");
            }
            if (jsonObject.has("ingredients")) {
                ingredients = jsonObject.getString("ingredients");
            }
            if (jsonObject.has("instructions")) {
                instructions = jsonObject.getString("instructions");
            }
            if (jsonObject.has("time_to_make")) {
                time_to_make = jsonObject.getString("time_to_make");
            }
            if (jsonObject.has("image")) {
                image = jsonObject.getString("image");
            }
            if (jsonObject.has("Created")) {
                Created = jsonObject.getString("Created");
            }
            if (jsonObject.has("Modified")) {
                Modified = jsonObject.getString("Modified");
            }
            if (jsonObject.has("Status")) {
                Status = jsonObject.getString("Status");
            }
            // Set last, so a parse failure on any earlier key leaves CategoryName null.
            CategoryName = categoryName;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one item for each array element, in order, all sharing categoryName. An element that
     * is not a JSON object makes getJSONObject throw; it is logged and skipped, so [{...}, 5,
     * {...}] yields two items. An empty array gives an empty list, never null.
     */
    public static ArrayList<CategoryListItem> fromJson(JSONArray jsonObjects, String categoryName) {
        ArrayList<CategoryListItem> itemModelArrayList = new ArrayList<CategoryListItem>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                itemModelArrayList.add(new CategoryListItem(jsonObjects.getJSONObject(i), categoryName));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemModelArrayList;
    }

    @Override
    public Long getId() {
        return id;
    }

    public int getDish_id() {
        return dish_id;
    }


    public int getCat_id() {
        return cat_id;
    }


    public String getDish_name() {
        return dish_name;
    }


    public String getIngredients() {
        return ingredients;
    }


    public String getInstructions() {
        return instructions;
    }


    public String getTime_to_make() {
        return time_to_make;
    }


    public String getImage() {
        return image;
    }


    public String getCreated() {
        return Created;
    }


    public String getModified() {
        return Modified;
    }


    public String getStatus() {
        return Status;
    }

    public void setDish_id(int dish_id) {
        this.dish_id = dish_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setDish_name(String dish_name) {
        this.dish_name = dish_name;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setTime_to_make(String time_to_make) {
        this.time_to_make = time_to_make;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public void setModified(String modified) {
        Modified = modified;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    /**
     * Starts false and is not read from JSON; only setFavorite changes it.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
