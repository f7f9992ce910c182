package gov.fendabex.browser.viewmodel.model.common;

/**
 * Describes where a text item image is placed relative to the HTML description.
 */
public enum TextItemImagePosition {
    /**
     * NONE places no image; TOP and BOTTOM put it before or after the description.
     */
    TEXT_ITEM_IMAGE_POSITION_NONE,
    TEXT_ITEM_IMAGE_POSITION_TOP,
    TEXT_ITEM_IMAGE_POSITION_BOTTOM;
}
