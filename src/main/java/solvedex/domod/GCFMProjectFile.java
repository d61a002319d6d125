/*
 * Groups a project record with the raw traffic data files imported for it. addFile wraps each data
 * and filename pair and keeps them in order for iteration. The name and client setters forward to
 * the project. recomputeCoordinateFromFiles sets the project location from the station points in
 * the file headers. GCFMProjectData reads region, city, description and road from each file's
 * station label.
 */
package solvedex.domod;

import solvedex.traffic.formats.LatLongCoordinate;
import solvedex.traffic.formats.RawTrafficData;
import solvedex.traffic.formats.RawTrafficDataFilename;
import solvedex.traffic.formats.RawTrafficDataHeader;
import solvedex.traffic.formats.RawTrafficDataPlusFilename;
import solvedex.traffic.formats.StationLabelElementField;
import solvedex.traffic.formats.StationShape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GCFMProjectFile implements Iterable<GCFMProjectFile.GCFMProjectData>
{
    public final SolveDexProject project;

    private final List<GCFMProjectData> files;

    public GCFMProjectFile(long projectID)
	{
		files=new ArrayList<>();
        // The project starts with only the given ID, and the setters below fill in the rest.
        project=new SolveDexProject(projectID,null);
	}

	public GCFMProjectData addFile(RawTrafficData rtd, RawTrafficDataFilename fn)
    {
        GCFMProjectData result=new GCFMProjectData(rtd,fn);
        files.add(result);
        return result;
    }

    /**
     * Replaces the project coordinate with the centroid of the
     * station points set in the files' headers.
     */
    public void recomputeCoordinateFromFiles()
    {
		ArrayList<LatLongCoordinate> coordsList=new ArrayList<>();
		for(GCFMProjectData d:files)
		{
			// Only headers whose station point is set are included, so files without a location do
			// not pull the centroid.
			if(d.header().S.SG.point.isSet())
			{ coordsList.add(d.header().S.SG.point);
			}
		}

		LatLongCoordinate ll = StationShape.getCentroid(coordsList);
		// The centroid from StationShape is applied to the project's coordinate through setFrom.
		this.project.coordinate.setFrom(ll);
    }



	public void setName(String value)
    {
        project.setName(value);
	}

	public void setDescription(String value)
    {
        project.setDescription(value);
	}
    public void setClientOrgID(long value)
    {
        project.setClientOrgID(value);
    }

    public void setClientProjectID(String value)
    {
        // This sets the client's projectID field directly, since the project has no setter for it
        // here.
        project.client.projectID = value;
    }

    @Override
    public Iterator<GCFMProjectFile.GCFMProjectData> iterator()
    {
        return files.iterator();
    }

	public static class GCFMProjectData
	{
		/**
		 * Holds the raw data together with its filename, and the header is read through it.
		 */
		public final RawTrafficDataPlusFilename t;
		public GCFMProjectData(RawTrafficData rtd, RawTrafficDataFilename fn)
		{
            t=new RawTrafficDataPlusFilename(rtd,fn);
		}

		public RawTrafficDataHeader header()
		{ return this.t.header();
		}

		/**
		 * Read from the station label in the header
		 */
		public String getRegionName()
		{
			// Each of these getters reads one StationLabelElementField from the header's station
			// label.
			return this.header().S.SL.getStationLabel(StationLabelElementField.regionname);
		}

		public String getCityName() {
			return this.header().S.SL.getStationLabel(StationLabelElementField.urbanareaname);
		}

		public String getDescription() {
			return this.header().S.SL.getStationLabel(StationLabelElementField.description);
		}

		public String getRoad() {
			return this.header().S.SL.getStationLabel(StationLabelElementField.pathname);
		}

	}

};
