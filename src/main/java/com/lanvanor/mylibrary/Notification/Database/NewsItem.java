/*
 * Holds one notification's title, message, link and image, set once by the constructor with no
 * setters, in the same order NewsDatabase writes and reads the columns.
 */
package com.lanvanor.mylibrary.Notification.Database;

/**
 * One saved notification message.
 */
public class NewsItem {
    private String title, msg, link, image;

    public NewsItem(String title, String msg, String link, String image) {
        this.title = title;
        this.msg = msg;
        this.link = link;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
