/*
 * Turns a media JSON object into a typed media item. On the first call it builds a static map from
 * the "type" string to a parser, and each parser runs the matching isValid check before it
 * constructs a MediaImage or MediaAudio. An unknown type, or data that fails validation, yields
 * null, so callers must handle a null result.
 */
package gov.fendabex.browser.viewmodel.model.business.media;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MediaParser {

    private static Map<String, MediaParsingInterface> sMediaMap;

    public static BaseMedia parseMediaFromJSONWithMediaResolver(JSONObject json,
                                                                MediaResolver mediaResolver) {

        // The map is filled once, on the first call, and is reused by every later call.
        if (null == sMediaMap) {
            sMediaMap = new HashMap<>();

            sMediaMap.put("image", new MediaParsingInterface() {
                @Override
                public BaseMedia parseMedia(JSONObject json, MediaResolver mediaResolver) {
                    if (MediaImage.isValid(json)) {
                        return new MediaImage(json, mediaResolver);
                    }
                    return null;
                }
            });

            sMediaMap.put("audio", new MediaParsingInterface() {
                @Override
                public BaseMedia parseMedia(JSONObject json, MediaResolver mediaResolver) {
                    if (MediaAudio.isValid(json)) {
                        return new MediaAudio(json, mediaResolver);
                    }
                    return null;
                }
            });
        }

        // gather type
        String type = json.optString("type");

        if (type == null) {
            return null;
        }

        // The lookup uses the exact, case-sensitive key, so "Image" or "AUDIO" finds no parser and
        // the method returns null.
        MediaParsingInterface parser = sMediaMap.get(type);
        if (null != parser) {
            return parser.parseMedia(json, mediaResolver);
        }

        return null;
    }

    private interface MediaParsingInterface {
        BaseMedia parseMedia(JSONObject json, MediaResolver mediaResolver);
    }
}
