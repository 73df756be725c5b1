package com.brivivel.android.app.analytics.keen;

import android.util.Log;

import javax.inject.Inject;

/**
 * Reports object views. Stand-in for the Keen analytics client: each report goes to the Android
 * log.
 */
public class KeenHelper {
    public static final String TAG = "KeenHelper";

    @Inject
    public KeenHelper() {
    }

    public void reportObjectDetails(String featureId, String objectType, String objectId,
                                    String parentId, String parentType) {
        Log.i(TAG, "object_details feature=" + featureId + " type=" + objectType + " id=" + objectId
                + " parent=" + parentType + ":" + parentId);
    }
}
