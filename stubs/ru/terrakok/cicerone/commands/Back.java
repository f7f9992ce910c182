// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the command to go back one screen.
package ru.terrakok.cicerone.commands;

/**
 * Goes back one screen; at the root the navigator leaves.
 */
public class Back implements Command {
}
