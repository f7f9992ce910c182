// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the screen that carries out navigation commands.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Carries out the commands a router sends, for example by switching fragments.
 */
public interface Navigator {
    void applyCommand(Command command);
}
