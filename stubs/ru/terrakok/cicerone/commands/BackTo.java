// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the command to go back to a screen of the chain.
package ru.terrakok.cicerone.commands;

/**
 * Goes back to the screen with the key, or to the root when the key is null or not in the chain.
 */
public class BackTo implements Command {
    private final String mScreenKey;

    public BackTo(String screenKey) {
        mScreenKey = screenKey;
    }

    public String getScreenKey() {
        return mScreenKey;
    }
}
