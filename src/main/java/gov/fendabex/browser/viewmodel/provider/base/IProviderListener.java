/*
 * Receives either loaded park data or an error object from a provider.
 */
package gov.fendabex.browser.viewmodel.provider.base;

import gov.fendabex.browser.viewmodel.provider.content.ParkData;

public interface IProviderListener {

    void onDataLoad(ParkData parkData);
    void onDataLoadError(Object error);
}
