package com.raltafen.foodchowdemo.model;

import java.io.Serializable;

/**
 * Serializable, since HomeFragment hands the cuisine list to FilterActivity in an Intent.
 */
public class Cuisine implements Serializable {
    private String id, name, totalcount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
