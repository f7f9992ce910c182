// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the buffer between a router and its navigator.
package ru.terrakok.cicerone;

import java.util.ArrayDeque;
import java.util.Queue;

import ru.terrakok.cicerone.commands.Command;

/**
 * Passes commands to the navigator, keeping them in order while no navigator is set.
 */
class CommandBuffer implements NavigatorHolder {
    private final Queue<Command> mPendingCommands = new ArrayDeque<>();
    private Navigator mNavigator;

    @Override
    public void setNavigator(Navigator navigator) {
        mNavigator = navigator;
        while (mNavigator != null && !mPendingCommands.isEmpty()) {
            mNavigator.applyCommand(mPendingCommands.poll());
        }
    }

    @Override
    public void removeNavigator() {
        mNavigator = null;
    }

    void executeCommand(Command command) {
        if (mNavigator != null) {
            mNavigator.applyCommand(command);
        } else {
            mPendingCommands.add(command);
        }
    }
}
