/*
 * Checks that GCFMProjectFileLoader builds a project from a folder named by its project number.
 * Header-only station files under bound supply roads and labels, and the project database inside
 * the folder supplies the name and description. projectDir writes two such files and one ordinary
 * data file for the loader to skip.
 */
package solvedex.psusers.io;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import solvedex.domod.GCFMProjectFile;
import solvedex.domod.SolveDexProject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class GCFMProjectFileLoaderTest {

    static File projectDir(Path tmp, String name) throws Exception {
        File dir = tmp.resolve(name).toFile();
        File bound = new File(dir, "bound");
        bound.mkdirs();
        // The station point comes from S.SG and labels from S.SL keys, while the second file has
        // only a point and a road.
        Files.writeString(new File(bound, "101_headeronly.txt").toPath(), String.join("\n",
                "# station 101", "S.SG=-37.80,144.90", "S.SL.regionname=Victoria", "S.SL.urbanareaname=Melbourne",
                "S.SL.description=Northbound", "S.SL.pathname=Swanston St", "S.XX=ignored", ""));
        // The suffix matches without case, while the dated file is not header-only and yields no
        // entry.
        Files.writeString(new File(bound, "102_HEADERONLY.txt").toPath(), "S.SG=-37.90,145.00\nS.SL.pathname=St Kilda Rd\n");
        Files.writeString(new File(bound, "102_20260101.txt").toPath(), "not a header file");
        return dir;
    }

    @Test
    void headerOnlyFilesAndTheDatabaseLoadIntoAProject(@TempDir Path tmp) throws Exception {
        File dir = projectDir(tmp, "1042");
        GCFMProjectDB db = new GCFMProjectDB(new File(dir, "solvedex_1.sqlite"));
        db.create();
        SolveDexProject stored = new SolveDexProject(1042, null);
        stored.setName("Bridge counts");
        stored.setDescription("Two stations");
        db.storeProject(stored);

        GCFMProjectFile project = GCFMProjectFileLoader.loadHeaderOnlyData(dir);
        assertEquals(1042, project.project.getGCProjectID());
        assertEquals("Bridge counts", project.project.getName());
        assertEquals("Two stations", project.project.getDescription());

        List<String> roads = new ArrayList<>();
        for (GCFMProjectFile.GCFMProjectData file : project) {
            roads.add(file.getRoad());
            if (file.getRoad().equals("Swanston St")) {
                assertEquals("Victoria", file.getRegionName());
                assertEquals("Melbourne", file.getCityName());
                assertEquals("Northbound", file.getDescription());
            } else {
                assertNull(file.getRegionName());
            }
        }
        // Iteration order is not relied on, so roads are compared sorted.
        assertEquals(List.of("St Kilda Rd", "Swanston St"), roads.stream().sorted().toList());

        project.recomputeCoordinateFromFiles();
        // The centroid is the mean of the station points: (-37.80 + -37.90) / 2 = -37.85 and
        // (144.90 + 145.00) / 2 = 144.95.
        assertEquals(-37.85, project.project.coordinate.latitude, 1e-9);
        assertEquals(144.95, project.project.coordinate.longitude, 1e-9);
    }

    @Test
    void aFolderMustBeNamedByItsProjectNumberAndHoldBound(@TempDir Path tmp) throws Exception {
        // A folder name that is not a number fails to parse, and a folder without bound is
        // expected to fail with a NullPointerException.
        assertThrows(NumberFormatException.class, () -> GCFMProjectFileLoader.loadHeaderOnlyData(projectDir(tmp, "bridge")));
        File noBound = tmp.resolve("7").toFile();
        noBound.mkdirs();
        assertThrows(NullPointerException.class, () -> GCFMProjectFileLoader.loadHeaderOnlyData(noBound));
    }

    @Test
    void filesWithoutAStationPointLeaveTheCentroidUnset() {
        GCFMProjectFile project = new GCFMProjectFile(1);
        project.recomputeCoordinateFromFiles();
        // With no files there is no point to average, so the coordinate stays unset.
        assertFalse(project.project.coordinate.isSet());
    }
}
