package gov.fendabex.browser;

import java.util.HashMap;

/**
 * Build constants of the "lyjo" build, written out by hand as the project builds without Gradle.
 */
public final class BuildConfig {
    public static final String FLAVOR = "lyjo";
    /**
     * Off: pressed home tiles shrink slightly instead of running the spring background animation.
     */
    public static final boolean HM_ANIMATION = false;
    /**
     * The parks that this build offers, each with its display "Name" and its "Park_Code".
     */
    @SuppressWarnings("unchecked")
    public static final HashMap<String, String>[] Parks = new HashMap[]{park("Lyjo", "LYJO")};

    private static HashMap<String, String> park(String name, String code) {
        HashMap<String, String> park = new HashMap<>();
        park.put("Name", name);
        park.put("Park_Code", code);
        return park;
    }

    private BuildConfig() {
    }
}
