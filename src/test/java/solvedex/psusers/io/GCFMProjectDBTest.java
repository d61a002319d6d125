/*
 * Exercises the per-project SQLite store: the project record, timeframes, registered videos, one
 * timelapse per camera and image files with their bytes. Each test gets a fresh database in a
 * temporary folder and checks both the stored values and the null, false or empty answers for rows
 * that do not exist. Station and camera IDs are stored upper-cased and matched without case
 * throughout.
 */
package solvedex.psusers.io;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import solvedex.domod.SolveDexProject;
import solvedex.domod.SolveDexProjectVideoFile;
import solvedex.traffic.formats.Timeframe;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class GCFMProjectDBTest {
    @TempDir
    Path dir;
    GCFMProjectDB db;

    @BeforeEach
    void create() throws Exception {
        // create must run before any other call so the tables exist, which means every test starts
        // from an empty database.
        db = new GCFMProjectDB(dir.resolve("solvedex_1.sqlite").toFile());
        db.create();
    }

    /**
     * Builds a file record with fixed duration, length and text so that stored values can be
     * compared field by field.
     */
    static SolveDexProjectVideoFile file(String station, String camera, String name, long time) {
        SolveDexProjectVideoFile f = new SolveDexProjectVideoFile();
        f.stationID.set(station);
        f.setCameraID(camera);
        f.setName(name);
        f.setCreateTime(time);
        f.setDurationSeconds(90);
        f.length = 2048;
        f.setText("north");
        return f;
    }

    @Test
    void projectTimeframesVideosTimelapsesAndImages() throws Exception {
        SolveDexProject project = new SolveDexProject(1042, "C-7");
        project.setName("Bridge counts");
        project.setStatus(3);
        project.coordinate.setLatLng(-37.8, 144.9);
        db.storeProject(project);
        // getProject takes no ID, and the stored project is read back whole.
        SolveDexProject read = db.getProject();
        assertEquals("Bridge counts", read.getName());
        assertEquals("C-7", read.client.projectID);
        assertEquals(3, read.getStatusAsInt());
        assertEquals(-37.8, read.coordinate.latitude);

        long tf = db.addTimeframe(new Timeframe(0, 1000, 2000, "morning"));
        assertEquals("morning", db.getTimeframe(tf).label);
        // updateTimeframe finds the row by its ID and reports whether one changed.
        assertTrue(db.updateTimeframe(new Timeframe(tf, 1000, 3000, "longer")));
        assertEquals(3000, db.getTimeframes().get(0).getEndTime());
        assertTrue(db.deleteTimeFrame(tf));
        assertNull(db.getTimeframe(tf));

        SolveDexProjectVideoFile video = file("s1", "cam1", "a.mp4", 5000);
        video.setOriginalDirectory("/videos");
        video.lastEditTime = 77;
        // Registering returns the new ID and also sets it on the passed file.
        assertEquals(1, db.registerVideoFile(video));
        assertEquals(1, video.getID());
        // Lookups ignore case, and the stored station and camera come back upper-cased.
        SolveDexProjectVideoFile stored = db.getVideoFile("S1", "CAM1", "a.mp4");
        assertEquals("S1", stored.getStationID());
        assertEquals("CAM1", stored.getCameraID());
        assertEquals(new File("/videos"), stored.getOriginalDirectory());
        assertEquals(2048, stored.getLength());
        assertEquals("north", stored.getText());
        assertEquals(5000, stored.getTime());
        assertEquals(90, stored.getDurationSeconds());
        assertEquals(77, stored.lastEditTime);
        // setVideoPath accepts a File here and a String elsewhere, replacing the original
        // directory.
        assertTrue(db.setVideoPath("s1", "cam1", "a.mp4", new File("/moved")));
        assertEquals(new File("/moved"), db.getVideoFile("s1", "cam1", "a.mp4").getOriginalDirectory());
        assertTrue(db.deleteVideoFile("s1", "cam1", "a.mp4"));
        assertNull(db.getVideoFile("s1", "cam1", "a.mp4"));

        assertEquals(1, db.storeTimelapseVideo(file("s1", "cam1", "lapse.mp4", 0)));
        // Only one timelapse is kept per station and camera. It is found without case and can be
        // removed either by file or by the pair.
        assertEquals("lapse.mp4", db.getTimelapseVideo("S1", "cam1").getName());
        assertTrue(db.deleteTimelapseVideo(file("s1", "cam1", "lapse.mp4", 0)));
        assertNull(db.getTimelapseVideo("s1", "cam1"));

        Path images = Files.createDirectories(dir.resolve("images"));
        Files.write(images.resolve("p.jpg"), new byte[] {1, 2, 3});
        SolveDexProjectVideoFile image = file("s1", "cam1", "p.jpg", 100);
        image.setOriginalDirectory(images.toFile());
        assertFalse(db.hasImageFiles());
        // At creation the image bytes are read from the original directory plus the file name and
        // kept in the database.
        long imageID = db.createImageFile(image);
        assertTrue(db.hasImageFiles());
        assertEquals("p.jpg", db.getImageFile(imageID).getName());
        // An image can also be found by station, camera and its text label.
        assertEquals(imageID, db.getImageFile("s1", "cam1", "north").getID());
        try (InputStream in = db.getImageFileData(imageID)) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
        // updateImageFile changes camera, text and time, and the camera is upper-cased as on
        // insert.
        assertTrue(db.updateImageFile(imageID, "cam2", "south", 200));
        SolveDexProjectVideoFile updated = db.getImageFile(imageID);
        assertEquals("CAM2", updated.getCameraID());
        assertEquals("south", updated.getText());
        assertEquals(200, updated.getTime());
        assertTrue(db.deleteImageFile(imageID));
        assertFalse(db.hasImageFiles());
    }

    @Test
    void absentRowsGiveNullFalseOrEmpty() throws Exception {
        assertNull(db.getTimeframe(9));
        assertFalse(db.updateTimeframe(new Timeframe(9, 0, 1, "none")));
        assertFalse(db.deleteTimeFrame(9));
        assertNull(db.getVideoFile("s", "c", "none"));
        // Every call on an absent row answers null, false or an empty list rather than throwing.
        assertFalse(db.setVideoPath("s", "c", "none", "/x"));
        assertFalse(db.deleteVideoFile("s", "c", "none"));
        assertFalse(db.deleteTimelapseVideo("s", "c"));
        assertNull(db.getImageFile(9));
        assertNull(db.getImageFileData(9));
        assertFalse(db.updateImageFile(9, "c", "l", 0));
        assertFalse(db.deleteImageFile("s", "c", "none"));
        assertEquals(List.of(), db.getAllVideos("s", "c"));
        assertEquals(List.of(), db.getTimeframes());

        // An image whose file is not on disk is stored without data.
        SolveDexProjectVideoFile image = file("s", "c", "missing.jpg", 0);
        image.setOriginalDirectory(dir.toFile());
        assertNull(db.getImageFileData(db.createImageFile(image)));
        // A project database with no attributes leaves the project as it was.
        GCFMProjectDB empty = new GCFMProjectDB(dir.resolve("empty.sqlite").toFile());
        empty.create();
        // That default is an ID of -1 and a null name.
        assertEquals(-1, empty.getProject().getGCProjectID());
        assertNull(empty.getProject().getName());
    }

    @Test
    void aSecondTimelapseForTheSameCameraReplacesTheFirst() throws Exception {
        db.storeTimelapseVideo(file("s1", "cam1", "first.mp4", 0));
        // The second store for the same camera, given in other case, replaces the first, while
        // other cameras keep their own.
        db.storeTimelapseVideo(file("S1", "CAM1", "second.mp4", 0));
        db.storeTimelapseVideo(file("s1", "cam2", "other.mp4", 0));
        assertEquals("second.mp4", db.getTimelapseVideo("s1", "cam1").getName());
        assertTrue(db.deleteTimelapseVideo("s1", "cam1"));
        assertEquals("other.mp4", db.getTimelapseVideo("s1", "cam2").getName());
    }

    @Test
    void filesAreListedByTimeAndFollowTheirCamera() throws Exception {
        db.registerVideoFile(file("s1", "cam1", "late.mp4", 300));
        db.registerVideoFile(file("s1", "cam1", "early.mp4", 100));
        db.registerVideoFile(file("s2", "cam1", "elsewhere.mp4", 200));
        db.createImageFile(file("s1", "cam1", "b.jpg", 20));
        db.createImageFile(file("s1", "cam1", "a.jpg", 10));
        assertEquals(List.of("early.mp4", "late.mp4"), db.getAllVideos("s1", "cam1").stream().map(f -> f.getName()).toList());
        // Videos come back in time order, so early.mp4, registered second with ID 2, comes before
        // late.mp4 with ID 1.
        assertEquals(List.of(2L, 1L), db.getAllVideos("s1", "cam1").stream().map(f -> f.getID()).toList());
        // IDs keep counting across stations: after three videos the next one gets 4.
        assertEquals(4, db.registerVideoFile(file("s3", "cam1", "third.mp4", 0)));

        // Renaming moves both the videos and the images of that camera to the new name.
        db.renameCamera("s1", "cam1", "cam9");
        assertEquals(List.of(), db.getAllVideos("s1", "cam1"));
        assertEquals(2, db.getAllVideos("s1", "CAM9").size());
        // Images are also listed by time: a.jpg at 10 before b.jpg at 20.
        assertEquals(List.of("a.jpg", "b.jpg"), db.getAllImages("s1", "cam9").stream().map(f -> f.getName()).toList());
        assertTrue(db.deleteImageFile("s1", "cam9", "a.jpg"));

        // Deleting a camera removes its videos and images but leaves the same camera name at other
        // stations.
        assertTrue(db.deleteCamera("s1", "cam9"));
        assertEquals(List.of(), db.getAllVideos("s1", "cam9"));
        assertEquals(List.of(), db.getAllImages("s1", "cam9"));
        assertEquals(1, db.getAllVideos("s2", "cam1").size());
        // The two videos left, at s2 and s3, are counted, and no images remain since a.jpg was
        // deleted directly and b.jpg went with its camera.
        assertEquals(2, db.deleteAllVideoFiles());
        assertEquals(0, db.deleteAllImageFiles());
        assertFalse(db.hasImageFiles());
    }
}
