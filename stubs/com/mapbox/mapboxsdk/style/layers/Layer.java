package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Mapbox Android SDK 6.x style layer: an id and the properties set on it. With
 * no renderer, nothing is drawn.
 */
public abstract class Layer {

    private final String mId;
    private final Map<String, Object> mProperties = new LinkedHashMap<>();

    protected Layer(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    /**
     * A property set again replaces its earlier value.
     */
    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            mProperties.put(property.name, property.value);
        }
    }
}
