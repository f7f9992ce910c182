/*
 * Builds the onboarding background layers and page sequence from a property-list dictionary,
 * falling back to the OnboardFactory defaults for any section that is not an array. Configured
 * pages are placed between a fixed splash page and a fixed park alerts page. Pages without their
 * own top margin take spare default margins in order.
 */
package gov.fendabex.browser.viewmodel.model.business.onboarding;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import gov.fendabex.browser.viewmodel.model.ParkContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents all of the data associated with presenting a collection of Onboarding pages.
 */
public final class OnboardingModel {

    List<OnboardingBackgroundConfiguration> mBgConfigurations;

    public List<OnboardingBackgroundConfiguration> getBgConfigurations() {
        return mBgConfigurations;
    }

    List<OnboardPage> mPages;

    public List<OnboardPage> getPages() {
        return mPages;
    }

    public void setPages(List<OnboardPage> pages) {
        mPages = pages;
    }


    public static OnboardingModel defaultModel() {
        return new OnboardingModel();
    }

    public OnboardingModel(List<OnboardingBackgroundConfiguration> bgConfigurations, List<OnboardPage> pages) {
        mBgConfigurations = bgConfigurations;
        mPages = pages;
    }

    public OnboardingModel(NSDictionary config, ParkContent parkContent) {

        mBgConfigurations = new ArrayList<>();
        mPages = new ArrayList<>();

        NSObject bgConfigs = config.get("Backgrounds");
        NSObject pages = config.get("Pages");

        if (bgConfigs instanceof NSArray) {

            List<OnboardingBackgroundConfiguration> configurations = new ArrayList<>();
            for (NSObject item : ((NSArray) bgConfigs).getArray()) {
                if (item instanceof NSDictionary) {
                    OnboardingBackgroundConfiguration configuration = new OnboardingBackgroundConfiguration((NSDictionary) item);
                    configurations.add(configuration);
                }
            }

            // An empty "Backgrounds" array yields an empty list; the defaults apply only when the
            // key is missing or is not an array.
            mBgConfigurations.addAll(configurations);
        } else {
            mBgConfigurations = OnboardFactory.defaultBGConfigurations();
        }

        if (pages instanceof NSArray) {

            List<OnboardPage> onboardPages = new ArrayList<>();
            // Margins are used up in order: the first three kept pages with a 0 margin get 0.330,
            // 0.240 and 0.240, and any later ones keep 0. A page that has its own margin takes
            // none.
            List<Double> topMargins = OnboardFactory.defaultTopMargins();

            OnboardPage pageForSplash = OnboardFactory.pageForSplashContent();

            onboardPages.add(pageForSplash);

            for (NSObject page : ((NSArray) pages).getArray()) {
                if (page instanceof NSDictionary) {
                    OnboardPage pageFromPlist = OnboardPage.pageFromDictionary((NSDictionary) page, parkContent);
                    // Pages that fail to parse, or whose identifier has no presentation, are
                    // dropped. "logo" and "park_alerts" pass this check, so a configured page with
                    // either identifier appears alongside the fixed ones.
                    if (pageFromPlist != null && OnboardFactory.hasAssociatedPresentation(pageFromPlist)) {

                        // if no top margin set, take the next default margin from the list
                        if (pageFromPlist.getNormalizedTopMargin() == 0 && topMargins.size() > 0) {

                            // set first object
                            pageFromPlist.setNormalizedTopMargin(topMargins.get(0));

                            // remove first index
                            topMargins.remove(0);
                        }

                        onboardPages.add(pageFromPlist);
                    }
                }
            }

            // add park alerts page
            onboardPages.add(OnboardFactory.pageForParkAlerts());

            mPages.addAll(onboardPages);
        } else {
            mPages = OnboardFactory.defaultPages();
        }
    }

    /**
     * Used by defaultModel; it gives the factory backgrounds and the five default pages.
     */
    private OnboardingModel() {
        mBgConfigurations = OnboardFactory.defaultBGConfigurations();
        mPages = OnboardFactory.defaultPages();
    }
}
