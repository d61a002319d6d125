/*
 * Builds the path counts/<geotype>/<name>/survey; station and 55 give counts/station/55/survey.
 */
package solvedex.gcfuri.protocol;

import solvedex.traffic.formats.GeoType;

/**
 * The counts of one survey at a place.
 */
public class GCFCountsSurveyUri extends GCFUri {
    private final GeoType geoType;
    private final String name;

    public GCFCountsSurveyUri(GeoType gt, String name) {
        this.geoType = gt;
        this.name = name;
    }

    @Override
    public String toURIPathString() {
        return "counts/" + geoType + "/" + name + "/survey";
    }
}
