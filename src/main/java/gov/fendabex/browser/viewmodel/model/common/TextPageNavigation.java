package gov.fendabex.browser.viewmodel.model.common;

/**
 * Holds a list of ids together with the name of an icon.
 */
public class TextPageNavigation {
    /**
     * The array is stored and returned as passed, so later edits to it show through.
     */
    String[] ids;
    String iconName;


    public TextPageNavigation(String[] ids, String iconName) {
        this.ids = ids;
        this.iconName = iconName;
    }

    public String[] getIds() {
        return ids;
    }

    public String getIconName() {
        return iconName;
    }
}
