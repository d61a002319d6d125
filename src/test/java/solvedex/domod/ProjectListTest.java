/*
 * Covers project lists and project file lists. Projects are filtered by status, region, client,
 * supplier, application, recent activity and name, then merged with duplicates, ordered by ID and
 * put through Java serialization. Files are filtered by purpose, type, geography, text, source
 * path and creation time, sorted by time, and soft links are resolved to their targets. Filters
 * keep the source order unless a sort is asked for.
 */
package solvedex.domod;

import org.junit.jupiter.api.Test;
import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.traffic.formats.GeoType;
import solvedex.traffic.formats.Timeframe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ProjectListTest {

    static SolveDexProject project(long id, WKProjectStatusEnum status, String country, long client, long supplier) {
        SolveDexProject p = new SolveDexProject(id, null);
        p.setName("P" + id);
        p.setStatus(status);
        // The finance country is what a region filter matches later: vic.au selects both au
        // projects.
        p.finance.setCountry(country);
        p.setClientOrgID(client);
        p.setSupplierOrgID(supplier);
        return p;
    }

    static long[] ids(SolveDexProjectList list) {
        return list.getGCProjectIDsAsArray();
    }

    @Test
    void projectsFilteredByPredicatesMergedAndSorted() {
        SolveDexProjectList list = new SolveDexProjectList();
        list.add(project(3, WKProjectStatusEnum.active, "au", 5, 8));
        list.add(project(1, WKProjectStatusEnum.completed, "us", 6, 8));
        list.add(project(2, WKProjectStatusEnum.system, "au", 5, 9));
        list.get(0).app.ID = "gccrm";
        list.get(1).timing.lastModified = 500;

        assertArrayEquals(new long[] {3}, ids(list.getActive()));
        // Completed and system projects both count as inactive, and only the system one is left
        // out by getNonSystem.
        assertArrayEquals(new long[] {1, 2}, ids(list.getInActive()));
        assertArrayEquals(new long[] {3, 1}, ids(list.getNonSystem()));
        assertArrayEquals(new long[] {1}, ids(list.match(SolveDexProjectPredicateBuilder.getWithStatus(
                new WKProjectStatusEnum[] {WKProjectStatusEnum.completed}))));
        assertArrayEquals(new long[] {3, 2}, ids(list.getFromRegion(GCFDomain.parse("vic.au"))));
        assertSame(list, list.getFromRegion(new GCFDomain()));
        assertArrayEquals(new long[] {3, 2}, ids(list.getWithClientOrg(5)));
        assertArrayEquals(new long[] {2}, ids(list.getWithSupplierOrg(9)));
        assertArrayEquals(new long[] {3}, ids(list.getWithAppID("gccrm")));
        // Project 1's lastModified of 500 equals the threshold and still matches, while the others
        // stay at 0.
        assertArrayEquals(new long[] {1}, ids(list.match(SolveDexProjectPredicateBuilder.getRecentActivity(500))));
        // getWithStatus with no statuses plus addActive matches only the active project.
        assertArrayEquals(new long[] {3}, ids(list.match(SolveDexProjectPredicateBuilder.getWithStatus().addActive())));
        // Name lookup ignores case.
        assertEquals(2, list.getWithName("p2").getGCProjectID());

        SolveDexProjectList other = new SolveDexProjectList();
        other.add(project(4, WKProjectStatusEnum.planned, "au", 0, 0));
        other.add(project(1, WKProjectStatusEnum.active, "au", 0, 0));
        // merge skips the null list; on the duplicate ID 1 the first list's completed project is
        // kept, and new IDs are appended in order.
        SolveDexProjectList merged = SolveDexProjectList.merge(list, null, other);
        assertArrayEquals(new long[] {3, 1, 2, 4}, ids(merged));
        assertEquals(WKProjectStatusEnum.completed, merged.getWithProjectID(1).getStatusAsEnum());
        // IDs are joined with the given separator, and an empty list gives an empty string.
        assertEquals("3;1;2;4", merged.getGCProjectIDsAsString(';'));
        assertArrayEquals(new long[] {1, 2, 3, 4}, ids(merged.sortByID()));
        assertArrayEquals(new long[] {4, 3, 2, 1}, ids(merged.sortByIDReverse()));
        assertEquals("", new SolveDexProjectList().getGCProjectIDsAsString(','));
    }

    static SolveDexProjectFile file(long id, String purpose, long time) {
        SolveDexProjectFile f = new SolveDexProjectFile();
        f.setID(id);
        f.purpose = purpose;
        f.setCreateTime(time);
        f.length = 10;
        return f;
    }

    @Test
    void projectsAndOrganizationsSerialize() throws Exception {
        SolveDexProject p = project(8, WKProjectStatusEnum.active, "au", 5, 8);
        // likelihood refers back to its project, and after readObject it points at the read
        // project itself, since Java serialization keeps shared references.
        p.likelihood.setLikelihoodPct(25);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(p);
        SolveDexProject read = (SolveDexProject) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(25, read.likelihood.getLikelihoodPct());
        assertSame(read, read.likelihood.project);
        // An organization holds its HQ user, with the user's partner.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new SolveDexOrganization());
    }

    static long[] fileIDs(SolveDexProjectFileList list) {
        return list.stream().mapToLong(SolveDexProjectFile::getID).toArray();
    }

    @Test
    void projectFilesFilteredAndSortedByTime() {
        SolveDexProjectFileList files = new SolveDexProjectFileList();
        files.add(file(1, "quote", 300));
        files.add(file(2, "Contract", 100));
        files.add(file(3, null, 200));
        files.get(0).type = SolveDexProjectFileTypeEnum.csv;
        files.get(1).stationID.set("S1");
        files.get(1).stationID.geoType = GeoType.route;
        files.get(1).coordinate.setLatLng(-37.8, 144.9);
        files.get(2).setText("notes");
        files.get(2).getSrcPath().set("Survey/Day 1");

        // Purpose matching ignores case, so Contract matches contract, and a null purpose matches
        // neither.
        assertArrayEquals(new long[] {1, 2}, fileIDs(files.withPurpose(WKProjectFilePurposeEnum.quote, WKProjectFilePurposeEnum.contract)));
        // withoutPurpose keeps the file whose purpose is null.
        assertArrayEquals(new long[] {2, 3}, fileIDs(files.withoutPurpose(WKProjectFilePurposeEnum.quote)));
        assertArrayEquals(new long[] {1}, fileIDs(files.withType(SolveDexProjectFileTypeEnum.csv)));
        assertArrayEquals(new long[] {2}, fileIDs(files.withGeoType(GeoType.route)));
        assertArrayEquals(new long[] {2}, fileIDs(files.withGeoID("S1")));
        // withGeoID(null) selects the files that have no station ID.
        assertArrayEquals(new long[] {1, 3}, fileIDs(files.withGeoID(null)));
        assertArrayEquals(new long[] {2}, fileIDs(files.withCoordinate()));
        assertArrayEquals(new long[] {3}, fileIDs(files.withText("notes")));
        // Path matching ignores case and treats a backslash the same as a slash.
        assertArrayEquals(new long[] {3}, fileIDs(files.withSrcPath("survey\\day 1")));
        // The range includes its start and excludes its end: files at 100 and 200 are in, the one
        // at 300 is out.
        assertArrayEquals(new long[] {2, 3}, fileIDs(files.withCreateTime(100, 300)));
        // The Timeframe form selects file 1, which was created at 300.
        assertArrayEquals(new long[] {1}, fileIDs(files.withCreateTime(new Timeframe(1, 300, 301, "day"))));
        // sortByTime orders by ascending create time, and passing false reverses it.
        assertArrayEquals(new long[] {2, 3, 1}, fileIDs(files.sortByTime()));
        assertArrayEquals(new long[] {1, 3, 2}, fileIDs(files.sortByTime(false)));
    }

    @Test
    void softLinksResolveToTheirTarget() throws Exception {
        SolveDexProjectFile target = file(9, "quote", 0);
        SolveDexProjectFile link = file(5, "softlink", 0);
        // A soft link holds its target's ID as its name; getTarget parses it and asks the lookup,
        // while a file that is not a link is its own target.
        link.setName("9");
        assertSame(target, SolveDexProjectFileLink.getTarget(link, id -> id == 9 ? target : null));
        assertSame(target, SolveDexProjectFileLink.getTarget(target, id -> null));
        link.setName("not a number");
        // With a name that is not a number, fromLink gives null even though the lookup would
        // return a file.
        assertNull(SolveDexProjectFileLink.fromLink(link, id -> target));
    }
}
