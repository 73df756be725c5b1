package com.brivivel.android.app;

import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start: the app on the backend stand-in with -Devent (default stubs/event.json),
 * signed in as -Demail; prints what the schedule screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String file = System.getProperty("event", "stubs/event.json");
        SchedulePagerFragment schedule = schedule(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
        System.out.println("== Toolbar\n" + text(schedule.mToolbar) + "== Day tabs\n" + text(schedule.mTabs)
                + "== First day\n" + text(day(schedule).getView()));
    }
}
