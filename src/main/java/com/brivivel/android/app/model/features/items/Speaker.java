/*
 * Serializable value holding only a speaker name, set at construction.
 */
package com.brivivel.android.app.model.features.items;

import java.io.Serializable;

public class Speaker implements Serializable {
    public final String name;

    public Speaker(String name) {
        this.name = name;
    }
}
