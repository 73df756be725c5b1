/*
 * Immutable pair of an app id and a display name, both fixed at construction.
 */
package com.brivivel.android.app.model.config;

public class AppStageConfig {
    public final String appId;
    public final String name;

    public AppStageConfig(String appId, String name) {
        this.appId = appId;
        this.name = name;
    }
}
