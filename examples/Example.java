/*
 * Builds a throwaway project on disk, reads it back through the loader, then prints the result.
 * The project folder gets two header-only station files and a database holding the project's
 * record. The database must be created before storeProject, and the files and database must exist
 * before loadHeaderOnlyData runs. The user JSON and the two email checks use no files.
 */
import solvedex.domod.EmailAddressFormatVerifier;
import solvedex.domod.GCFMProjectFile;
import solvedex.domod.SolveDexJSONConverter2;
import solvedex.domod.SolveDexProject;
import solvedex.domod.SolveDexUser;
import solvedex.psusers.io.GCFMProjectDB;
import solvedex.psusers.io.GCFMProjectFileLoader;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

/**
 * Makes a GCFM project folder in a temporary directory, loads it, and prints the project as
 * GeoJSON; then a user as JSON and the validation of a good and a bad email.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The project folder sits inside a fresh temporary directory, so each run starts empty;
        // mkdirs on the bound subfolder creates this folder too.
        File projectDir = new File(Files.createTempDirectory("gcfm").toFile(), "1042");
        File bound = new File(projectDir, "bound");
        bound.mkdirs();
        // The names follow the <stationID>_headeronly.txt pattern, and the lines use the S.SG and
        // S.SL.<field> keys that RawTrafficDataFileTXTDecoder reads.
        Files.writeString(new File(bound, "101_headeronly.txt").toPath(),
                "S.SG=-37.81,144.96\nS.SL.regionname=Victoria\nS.SL.pathname=Swanston St\n");
        Files.writeString(new File(bound, "102_headeronly.txt").toPath(),
                "S.SG=-37.83,144.98\nS.SL.regionname=Victoria\nS.SL.pathname=St Kilda Rd\n");

        GCFMProjectDB db = new GCFMProjectDB(new File(projectDir, "solvedex_1.sqlite"));
        db.create();
        SolveDexProject stored = new SolveDexProject(1042, null);
        stored.setName("Melbourne CBD counts");
        db.storeProject(stored);

        GCFMProjectFile project = GCFMProjectFileLoader.loadHeaderOnlyData(projectDir);
        project.recomputeCoordinateFromFiles();
        System.out.println("project: " + project.project.getName());
        for (GCFMProjectFile.GCFMProjectData file : project) {
            System.out.println("file: " + file.getRegionName() + ", " + file.getRoad());
        }
        StringWriter geoJSON = new StringWriter();
        SolveDexJSONConverter2.printProjectAsFeature(project.project, geoJSON);
        System.out.println(geoJSON);

        SolveDexUser user = new SolveDexUser("jo@example.com");
        user.setFullname("Jo", "Citizen");
        System.out.println(SolveDexJSONConverter2.toJSONUser(user));

        EmailAddressFormatVerifier verifier = new EmailAddressFormatVerifier();
        System.out.println("jo@example.com: " + verifier.validate("jo@example.com"));
        System.out.println("jo@example: " + verifier.validate("jo@example"));
    }
}
