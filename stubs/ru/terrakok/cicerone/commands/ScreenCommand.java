// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): what Forward and Replace share.
package ru.terrakok.cicerone.commands;

/**
 * A command that shows the screen with a key, created with the transition data.
 */
public abstract class ScreenCommand implements Command {
    private final String mScreenKey;
    private final Object mTransitionData;

    protected ScreenCommand(String screenKey, Object transitionData) {
        mScreenKey = screenKey;
        mTransitionData = transitionData;
    }

    public String getScreenKey() {
        return mScreenKey;
    }

    /** The data the screen is created with, or null. */
    public Object getTransitionData() {
        return mTransitionData;
    }
}
