/*
 * Pager adapter giving one DayFragment per day of a schedule feature, each built with the feature
 * id and that day's id as params and titled with a short weekday, day and month. It tracks the
 * fragment currently shown and calls registered listeners whenever that fragment changes.
 */
package com.brivivel.android.app.adapters.schedule;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.ui.navigation.params.ScheduleDayParams;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ScheduleDaysAdapter extends FragmentStatePagerAdapter {
    private static final DateTimeFormatter TITLE = DateTimeFormatter.ofPattern("EEE d MMM");

    private final String featureId;
    private final List<Action1<DayFragment>> primaryItemChangedListeners = new ArrayList<>();
    private List<Day> days = new ArrayList<>();
    /**
     * Last primary fragment; null until the pager first sets one.
     */
    private DayFragment currentItem;

    public ScheduleDaysAdapter(FragmentManager fragmentManager, String featureId) {
        super(fragmentManager);
        this.featureId = featureId;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up in this
     * adapter.
     */
    public void setDays(List<Day> days) {
        this.days = days;
        notifyDataSetChanged();
    }

    public Day getDay(int position) {
        return days.get(position);
    }

    public DayFragment getCurrentItem() {
        return currentItem;
    }

    public void addOnPrimaryItemChangedListener(Action1<DayFragment> listener) {
        primaryItemChangedListeners.add(listener);
    }

    public void removeOnPrimaryItemChangedListener(Action1 listener) {
        primaryItemChangedListeners.remove(listener);
    }

    /**
     * The state pager asks for a new fragment only when it holds no saved one for the page;
     * restored fragments keep their original params.
     */
    @Override
    public DayFragment getItem(int position) {
        return BaseAppFragment.withParams(new DayFragment(), new ScheduleDayParams(featureId, days.get(position).id));
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return days.get(position).date.format(TITLE);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this repeatedly for the same page, so listeners fire only when the
        // primary object actually changes.
        if (object != currentItem) {
            currentItem = (DayFragment) object;
            // Iterates a copy so a listener can add or remove listeners while being called.
            for (Action1<DayFragment> listener : new ArrayList<>(primaryItemChangedListeners)) {
                listener.call(currentItem);
            }
        }
    }
}
