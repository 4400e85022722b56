/*
 * A plain data holder for one recipe category: its id, name, image file name, recipe count and
 * status fields, read and written through getters and setters. CategoryAdapter reads the name,
 * image, count and id to draw and open each category row.
 */
package com.valvovo.marathirecipes.Model;

import android.support.annotation.Keep;

@Keep
public class Category
{
    private int id;
    private String cat_name;
    private String image;
    /**
     * Kept as text; CategoryAdapter shows it with " Recipes" appended.
     */
    private String CategoryCount;
    private String Created;
    private String Modified;
    private String Status;
    private int order;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }


    public String getCat_name() { return cat_name; }
    /**
     * Stores the name and always returns null, not a list item.
     */
    public CategoryListItem setCat_name(String cat_name) { this.cat_name = cat_name;
        return null; }


    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }


    public String getCategoryCount() { return CategoryCount; }
    public void setCategoryCount(String categoryCount) { CategoryCount = categoryCount; }

    public String getCreated() { return Created; }
    public void setCreated(String created) { Created = created; }

    public String getModified() { return Modified; }
    public void setModified(String modified) { Modified = modified; }


    public String getStatus() { return Status; }
    public void setStatus(String status) { Status = status; }


    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }

}
