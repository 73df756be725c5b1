/*
 * Serializable value holding only a booth name, set at construction.
 */
package com.brivivel.android.app.model.features.items;

import java.io.Serializable;

public class Booth implements Serializable {
    public final String name;

    public Booth(String name) {
        this.name = name;
    }
}
