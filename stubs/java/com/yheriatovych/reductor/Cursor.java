// Stand-in for the reductor library's Cursor, which no registry serves: only the member the app calls.
package com.yheriatovych.reductor;

/**
 * Read access to the current state of a store.
 */
public interface Cursor<State> {
    State getState();
}
