// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the command to replace the current screen.
package ru.terrakok.cicerone.commands;

/**
 * Shows the screen with the key in place of the current one.
 */
public class Replace extends ScreenCommand {
    public Replace(String screenKey, Object transitionData) {
        super(screenKey, transitionData);
    }
}
