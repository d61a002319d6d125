/*
 * Nests a file header as fixed objects: S is a Station holding SG, a Geometry with one point, and
 * SL, a Label mapping StationLabelElementField to text. Every part is final and created up front,
 * so a decoder fills them in place and readers never meet a null part.
 */
package solvedex.traffic.formats;

import java.util.EnumMap;
import java.util.Map;

/**
 * The header of a raw traffic file: S, the station it was taken at.
 */
public class RawTrafficDataHeader {
    public final Station S = new Station();

    public static class Station {
        /** The station's geometry. */
        public final Geometry SG = new Geometry();
        /** The station's label. */
        public final Label SL = new Label();
    }

    public static class Geometry {
        public final LatLongCoordinate point = new LatLongCoordinate();
    }

    public static class Label {
        /**
         * An EnumMap keeps one value per field, so setting a field twice keeps the last value; an
         * unset field reads as null.
         */
        private final Map<StationLabelElementField, String> fields = new EnumMap<>(StationLabelElementField.class);

        public String getStationLabel(StationLabelElementField field) { return fields.get(field); }
        public void setStationLabel(StationLabelElementField field, String value) { fields.put(field, value); }
    }
}
