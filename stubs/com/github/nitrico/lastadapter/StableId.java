// Stand-in for LastAdapter's StableId (com.github.nitrico.lastadapter, not served).
package com.github.nitrico.lastadapter;

/**
 * An item that gives the adapter its own stable row id.
 */
public interface StableId {
    long getStableId();
}
