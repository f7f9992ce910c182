// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): a navigation command.
package ru.terrakok.cicerone.commands;

/**
 * A navigation step sent by a router to a navigator.
 */
public interface Command {
}
