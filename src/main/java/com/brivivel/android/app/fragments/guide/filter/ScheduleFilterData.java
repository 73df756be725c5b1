/*
 * Parcelable holder for the single track name used as a schedule filter result. writeToParcel and
 * createFromParcel must stay symmetric, with one string written and one read, and a null track
 * passes through as null.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleFilterData implements Parcelable {
    public static final Creator<ScheduleFilterData> CREATOR = new Creator<ScheduleFilterData>() {
        @Override
        public ScheduleFilterData createFromParcel(Parcel source) {
            return new ScheduleFilterData(source.readString());
        }

        @Override
        public ScheduleFilterData[] newArray(int size) {
            return new ScheduleFilterData[size];
        }
    };

    public final String track;

    public ScheduleFilterData(String track) {
        this.track = track;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(track);
    }
}
