/*
 * Serializable value holding only a map name, set at construction.
 */
package com.brivivel.android.app.model.features.items;

import java.io.Serializable;

public class InteractiveMap implements Serializable {
    public final String name;

    public InteractiveMap(String name) {
        this.name = name;
    }
}
