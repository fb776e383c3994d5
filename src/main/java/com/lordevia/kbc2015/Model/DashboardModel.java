/*
 * Immutable holder that getUsers builds from each JSON row; every field, points included, keeps
 * the string the server sent.
 */
package com.lordevia.kbc2015.Model;

/**
 * One leaderboard row: the user's id, name, points and picture url.
 */
public class DashboardModel {

    private String id;
    private String name;
    private String point;
    private String image;

    public DashboardModel(String id, String name, String point, String image) {
        this.id = id;
        this.name = name;
        this.point = point;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPoint() {
        return point;
    }

    public String getImage() {
        return image;
    }
}
