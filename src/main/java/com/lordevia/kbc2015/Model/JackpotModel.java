package com.lordevia.kbc2015.Model;

/**
 * One jackpot winner row: the user name, the date won and the picture url.
 */
public class JackpotModel {

    private String username;
    private String date;
    private String image;

    public JackpotModel(String username, String date, String image) {
        this.username = username;
        this.date = date;
        this.image = image;
    }

    public String getUsername() {
        return username;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
