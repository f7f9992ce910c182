/*
 * Models a text page built either from plain strings or from a JSON object. The JSON constructor
 * reads name and description, derives a lowercase identifier and an icon name, then recursively
 * turns each "subsections" object into a child TextItem. It also collects "media" strings as image
 * URLs, maps "image_position" to a position value and gathers FAQ subsections. The lists start
 * empty and are filled only during construction; getters hand back those same list objects, so
 * changes made through them alter the item.
 */
package gov.fendabex.browser.viewmodel.model.business;

import android.graphics.Color;

import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.common.TextItemImagePosition;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TextItem implements GroupItem {
	
	/**
	 * Shared by all instances; it is built on the first icon lookup and never cleared.
	 */
	private static Map sNameToIconMap = null;
	
	private String mIdentifier, mName, mPageDescription, mIconName;
	private ItemBackground mBackground = new ItemBackground(Color.BLACK);
	private List<String> mImageURLs = new ArrayList<>(); // array of strings
	private TextItemImagePosition mImagePosition = TextItemImagePosition.TEXT_ITEM_IMAGE_POSITION_NONE;
	private List<TextItem> mSubPages = new ArrayList<>();
	private List<FAQSubsection> mFAQSubsections = new ArrayList<>();
	
	public TextItem(String identifier, String name, String description) {
		mIdentifier = identifier;
		mName = name;
		mPageDescription = description;
	}
	
	/**
	 * Missing string keys fall back to "", so the name is never null here and lowercasing it for
	 * the identifier cannot fail; for example a name "Lodging" gives the identifier "lodging".
	 */
	public TextItem(JSONObject jsonDictionary) {
		mName = jsonDictionary.optString("name", "");
		mIdentifier = this.getName().toLowerCase();
		mPageDescription = jsonDictionary.optString("description", "");
		mIconName = iconNameForPageName(this.getName());
		
		mBackground = new ItemBackground(Color.BLACK);
		
		JSONArray subsections = jsonDictionary.optJSONArray("subsections");

		if (subsections != null) {
			// Entries that are not JSON objects are skipped; each kept object goes through this
			// same constructor, so subsections can nest to any depth.
			for (int i = 0; i < subsections.length(); ++i) { {
				JSONObject item = subsections.optJSONObject(i);
				if (item != null) {
					mSubPages.add(new TextItem(item));
				}
			}}
		}
				
		final JSONArray mediaArray = jsonDictionary.optJSONArray("media");

		if (mediaArray != null) {
			for (int i = 0; i < mediaArray.length(); ++i) {
				final String url_str = mediaArray.optString(i);
				if (url_str != null) {
					mImageURLs.add(url_str);
				}
			}
		}
		
		mImagePosition = imagePositionFromString(jsonDictionary.optString("image_position", ""));
		
		final JSONArray faqSubsections = jsonDictionary.optJSONArray("faq_subsections");
		if (faqSubsections != null) {
			for (int i = 0; i < faqSubsections.length(); ++i) {
				final JSONObject json = faqSubsections.optJSONObject(i);
				if (json != null) {
					// Subsections for which the factory returns null are dropped rather than
					// stored.
					final FAQSubsection subsection = FAQSubsection.faqSubsectionFromJSON(json);
					if (subsection != null) {
						mFAQSubsections.add(subsection);
					}
				}
			}
		}
	}
	
	@Override
	public String getIdentifier() {
		return mIdentifier;
	}
	
	@Override
	public String getName() {
		return mName;
	}
	
	public String getPageDescription() {
		return mPageDescription;
	}
	
	@Override
	public ItemBackground getBackground() {
		return mBackground;
	}
	
	public String getIconName() {
		return mIconName;
	}
	
	public List<String> getImageURLs() {
		return mImageURLs;
	}
	
	public TextItemImagePosition getImagePosition() {
		return mImagePosition;
	}
	
	public List<TextItem> getSubPages() {
		return mSubPages;
	}
	
	public List<FAQSubsection> getFAQSubsections() {
		return mFAQSubsections;
	}
	
	public void setPageDescription(String newDescription) {
		mPageDescription = newDescription;
	}
	
	/**
	 * A null name gives an empty identifier while the name itself stays null; this path sets no
	 * icon name, so getIconName returns null.
	 */
	public TextItem(String name, String textPage) {
		this((name == null ? "" : name.toLowerCase()), name, textPage);
	}
	
	/**
	 * The match is exact and case-sensitive: "Park Info & FAQs" gives "plan_visit_icon", while any
	 * other name, including a different capitalisation, yields null.
	 */
	private String iconNameForPageName(String pageName) {
		
		if (sNameToIconMap == null) {
			sNameToIconMap = new HashMap();
			sNameToIconMap.put("Park Info & FAQs", "plan_visit_icon");
		}
		
		Object obj = sNameToIconMap.get(pageName);
		return (obj instanceof String ? (String) obj : null);
	}
	
	/**
	 * The comparison ignores case, so "TOP" and "Top" both select the top position; empty or
	 * unrecognised text keeps NONE.
	 */
	private TextItemImagePosition imagePositionFromString(String str) {
		TextItemImagePosition pos = TextItemImagePosition.TEXT_ITEM_IMAGE_POSITION_NONE;
		
		if (str.equalsIgnoreCase("top")) {
			pos = TextItemImagePosition.TEXT_ITEM_IMAGE_POSITION_TOP;
		} else if (str.equalsIgnoreCase("bottom")) {
			pos = TextItemImagePosition.TEXT_ITEM_IMAGE_POSITION_BOTTOM;
		}
		
		return pos;
	}
	
}
