// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): where a screen attaches its navigator while it is in front.
package ru.terrakok.cicerone;

/**
 * Holds the navigator of the screen in front. Commands sent while none is set wait for the next one.
 */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
