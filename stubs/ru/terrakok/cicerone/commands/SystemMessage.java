// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the command to show a message to the user.
package ru.terrakok.cicerone.commands;

/**
 * Shows a message to the user.
 */
public class SystemMessage implements Command {
    private final String mMessage;

    public SystemMessage(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
