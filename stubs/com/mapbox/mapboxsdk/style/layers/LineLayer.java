package com.mapbox.mapboxsdk.style.layers;

/**
 * Stand-in for the Mapbox Android SDK 6.x style layer that draws the lines of a source.
 */
public class LineLayer extends Layer {

    private final String mSourceId;

    public LineLayer(String layerId, String sourceId) {
        super(layerId);
        mSourceId = sourceId;
    }
}
