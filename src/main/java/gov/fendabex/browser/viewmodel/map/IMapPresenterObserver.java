/*
 * Listener given the new zoom whenever a camera move changes the map's zoom level.
 */
package gov.fendabex.browser.viewmodel.map;

public interface IMapPresenterObserver {
    void onZoomLevelChange(double newZoomLevel);
}
