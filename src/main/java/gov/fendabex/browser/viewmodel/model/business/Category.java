package gov.fendabex.browser.viewmodel.model.business;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the park's data: a named list of sites.
 */
public final class Category {

    private String mName;
    private String mCategoryDescription;
    private List<Site> mSites = new ArrayList<>();

    /**
     * @return the category, or null when it has no name.
     */
    public static Category categoryFromJSON(JSONObject data) {
        String name = data.optString("name", "");
        if (name.length() == 0) {
            return null;
        }
        Category category = new Category();
        category.mName = name;
        category.mCategoryDescription = data.optString("description", "");
        return category;
    }

    public String getName() {
        return mName;
    }

    public String getCategoryDescription() {
        return mCategoryDescription;
    }

    public List<Site> getSites() {
        return mSites;
    }

    public void setSites(List<Site> sites) {
        mSites = sites;
    }
}
