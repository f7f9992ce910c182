/*
 * Turns the list-typed entity fields that Room cannot store directly into JSON text columns, and
 * turns that text back into lists, using Gson. Room picks a converter by matching parameter and
 * return types, so each list type has one string-to-list method and one list-to-string method. The
 * two methods in a pair must stay inverse to each other. Every call builds its own Gson, so no
 * state is shared between calls.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mapbox.mapboxsdk.geometry.LatLng;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadConditions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for converting objects to/from String for local database
 */

public class Converter {

    @TypeConverter
    public static List<LatLng> fromStringToList(String value) {
        // The anonymous TypeToken subclass keeps the element type that erasure would drop. With a
        // raw List, Gson would fill the list with generic maps instead of LatLng objects.
        Type listType = new TypeToken<List<LatLng>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromLatLngListToString(List<LatLng> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<RoadData.Feature> fromStringToArrayFeatures(String value) {
        // The token names ArrayList, so the list returned here is an ArrayList even though the
        // declared type is List.
        Type listType = new TypeToken<ArrayList<RoadData.Feature>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromFeatureList(List<RoadData.Feature> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<List<List<Double>>> fromStringToCoordinates(String value) {
        // There are three levels of nesting. For example, "[[[1.5,2.0],[3.0,4.0]]]" reads back as
        // one outer group holding two pairs of doubles.
        Type listType = new TypeToken<List<List<List<Double>>>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromCoordinatesList(List<List<List<Double>>> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<Double> fromStringToListDouble(String value) {
        Type listType = new TypeToken<List<Double>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromListDouble(List<Double> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<RoadConditions.Feature> fromStringToListCondition(String value) {
        Type listType = new TypeToken<List<RoadConditions.Feature>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromListCondition(List<RoadConditions.Feature> list) {
        return new Gson().toJson(list);
    }

}
