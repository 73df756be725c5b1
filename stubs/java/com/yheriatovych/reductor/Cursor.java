// Stand-in for the reductor library's Cursor, which no registry serves: only the member the app calls.
package com.yheriatovych.reductor;

public interface Cursor<State> {
    State getState();
}
