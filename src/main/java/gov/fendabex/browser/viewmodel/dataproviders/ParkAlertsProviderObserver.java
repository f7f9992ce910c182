package gov.fendabex.browser.viewmodel.dataproviders;

import gov.fendabex.browser.viewmodel.model.ParkAlert;

import java.util.List;

/**
 * Told on the main thread when a ParkAlertsProvider fetch ends.
 */
public interface ParkAlertsProviderObserver {

    void parkAlertsProviderDidFetchAlerts(List<ParkAlert> alerts);

    void parkAlertsProviderDidFailToFetchAlerts();
}
