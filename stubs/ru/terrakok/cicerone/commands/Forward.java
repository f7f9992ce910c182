// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the command to open a screen on top of the current one.
package ru.terrakok.cicerone.commands;

/**
 * Opens the screen with the key on top of the current one.
 */
public class Forward extends ScreenCommand {
    public Forward(String screenKey, Object transitionData) {
        super(screenKey, transitionData);
    }
}
