// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the router that turns navigation calls into commands.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

/**
 * Sends navigation commands, named by screen keys, to the navigator of its holder.
 */
public class Router {
    private final CommandBuffer mCommandBuffer = new CommandBuffer();

    NavigatorHolder getNavigatorHolder() {
        return mCommandBuffer;
    }

    protected void executeCommand(Command command) {
        mCommandBuffer.executeCommand(command);
    }

    /** Opens a new screen on top of the current one. */
    public void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    public void navigateTo(String screenKey, Object data) {
        executeCommand(new Forward(screenKey, data));
    }

    /** Clears the screen chain and shows the screen as its root. */
    public void newRootScreen(String screenKey) {
        newRootScreen(screenKey, null);
    }

    public void newRootScreen(String screenKey, Object data) {
        executeCommand(new BackTo(null));
        executeCommand(new Replace(screenKey, data));
    }

    /** Shows the screen in place of the current one. */
    public void replaceScreen(String screenKey) {
        replaceScreen(screenKey, null);
    }

    public void replaceScreen(String screenKey, Object data) {
        executeCommand(new Replace(screenKey, data));
    }

    /** Goes back to the screen with this key in the chain, or to the root when it is not there. */
    public void backTo(String screenKey) {
        executeCommand(new BackTo(screenKey));
    }

    /** Goes back one screen, leaving the chain's holder at its root. */
    public void exit() {
        executeCommand(new Back());
    }

    public void showSystemMessage(String message) {
        executeCommand(new SystemMessage(message));
    }
}
