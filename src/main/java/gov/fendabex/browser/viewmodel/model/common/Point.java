package gov.fendabex.browser.viewmodel.model.common;

/**
 * A Point describes a position in two dimensions via an x and a y value.
 */
public final class Point {
    /**
     * Boxed Doubles, so a Point built through the constructor may hold null coordinates.
     */
    private Double mX;
    private Double mY;

    public Point(Double x, Double y) {
        mX = x;
        mY = y;
    }

    public Double getX() {
        return mX;
    }

    public Double getY() {
        return mY;
    }

    /**
     * Creates a point object from a string in the pattern of:
     *      {someNumber,anotherNumber}
     * where the separator is a comma and must be present.
     */
    public static Point pointFromString(String pointString) {
        // Null input throws NullPointerException here; a missing brace returns null.
        if (!pointString.startsWith("{") || !pointString.endsWith("}")) return null;

        // Only the first comma splits, so "{1,2,3}" leaves "2,3" as y and parsing throws.
        int separatorIdx = pointString.indexOf(",");
        if (separatorIdx == -1) return null;

        // A non-numeric part throws NumberFormatException instead of returning null; "{1.5,2}"
        // gives x 1.5, y 2.0.
        Double x = Double.parseDouble(pointString.substring(1, separatorIdx));
        Double y = Double.parseDouble(pointString.substring(separatorIdx + 1, pointString.length() - 1));

        Point point = new Point(x, y);

        return point;
    }

}
