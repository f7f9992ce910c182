/*
 * Supplies the built-in onboarding defaults, used when no configuration is given or part of it is
 * missing. These are three background layers with keypoints for pages 0 to 4, a five-page sequence
 * from the splash "logo" page to the "park_alerts" page, the content identifiers that have a
 * presentation, and spare top margins handed out to configured pages. Each public method is static
 * and builds new objects on every call.
 */
package gov.fendabex.browser.viewmodel.model.business.onboarding;

import gov.fendabex.browser.viewmodel.model.common.Point;

import java.util.ArrayList;
import java.util.List;

public final class OnboardFactory {

    public static OnboardFactory defaultFactory() {
        return new OnboardFactory();
    }

    /**
     * The constructor is private, so an instance can come only from defaultFactory.
     */
    private OnboardFactory() {
        // override default (accidental constructor access)
    }

    public static List<OnboardingBackgroundConfiguration> defaultBGConfigurations() {

        List<OnboardingBackgroundConfiguration> configurations = new ArrayList<>();

        OnboardingBackgroundConfiguration config0 = new OnboardingBackgroundConfiguration("onboarding_darkgrey_bg");
        OnboardingBackgroundConfiguration config1 = new OnboardingBackgroundConfiguration("onboarding_yellow_bg");
        OnboardingBackgroundConfiguration config2 = new OnboardingBackgroundConfiguration("onboarding_lightgray_bg");

        // Each point is the normalized offset for the page index given as the second argument.
        // Setting index 4 leaves each configuration's max index at 4.
        config0.setNormalizedOffsetForPage(new Point(0.27, 0.0), 0);
        config0.setNormalizedOffsetForPage(new Point(0.67, 0.5), 1);
        config0.setNormalizedOffsetForPage(new Point(0.74, 0.5), 2);
        config0.setNormalizedOffsetForPage(new Point(0.80, 0.5), 3);
        config0.setNormalizedOffsetForPage(new Point(0.87, 1.0), 4);

        config1.setNormalizedOffsetForPage(new Point(0.21, 0.0), 0);
        config1.setNormalizedOffsetForPage(new Point(0.27, 0.0), 1);
        config1.setNormalizedOffsetForPage(new Point(0.67, 0.6), 2);
        config1.setNormalizedOffsetForPage(new Point(0.74, 0.7), 3);
        config1.setNormalizedOffsetForPage(new Point(0.80, 0.7), 4);

        config2.setNormalizedOffsetForPage(new Point(0.21, 0.0), 0);
        config2.setNormalizedOffsetForPage(new Point(0.27, 0.0), 1);
        config2.setNormalizedOffsetForPage(new Point(0.34, 0.0), 2);
        config2.setNormalizedOffsetForPage(new Point(0.80, 0.45), 3);
        config2.setNormalizedOffsetForPage(new Point(0.87, 1.0), 4);

        configurations.add(config0);
        configurations.add(config1);
        configurations.add(config2);

        return configurations;
    }

    public static List<OnboardPage> defaultPages() {

        List<OnboardPage> pages = new ArrayList<>();

        pages.add(pageForSplashContent());
        // The three middle pages get explicit top margins, while the splash page uses 0.29 and the
        // alerts page uses 0.0.
        pages.add(createPage(0.30, "answer"));
        pages.add(createPage(0.24, "discover"));
        pages.add(createPage(0.27, "notifications"));
        pages.add(pageForParkAlerts());

        return pages;
    }

    public static OnboardPage pageForSplashContent() {
        return new OnboardPage("logo", 0.29);
    }

    public static OnboardPage pageForParkAlerts() {
        return new OnboardPage("park_alerts", 0.0);
    }

    public static boolean hasAssociatedPresentation(OnboardPage page) {

        // The match is an exact, case-sensitive string comparison. A null identifier matches
        // nothing, because the list holds no null.
        return supportedContentIdentifiers().contains(page.getContentIdentifier());
    }

    public static List<String> supportedContentIdentifiers() {
        // A new list is built on each call, so a caller can change the result without affecting
        // later calls.
        return new ArrayList<String>() {{
            this.add("logo");
            this.add("park_alerts");
            this.add("answer");
            this.add("discover");
            this.add("notifications");
            this.add("download");
            this.add("wildcard");
            this.add("find");
            this.add("protect");
        }};
    }

    public static List<Double> defaultTopMargins() {

        // A fresh list is returned each time because OnboardingModel removes entries from it as it
        // assigns margins to pages.
        return new ArrayList<Double>() {{
            this.add(0.330);
            this.add(0.240);
            this.add(0.240);
        }};
    }

    public static OnboardPage createPage(Double normalizedTopMargin, String contentIdentifier) {

        return new OnboardPage(contentIdentifier, normalizedTopMargin);
    }
}
