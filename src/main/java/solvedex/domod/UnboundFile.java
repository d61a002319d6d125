/*
 * Pairs a file with a type and reads its name, size and modification time from the file on each
 * call. The nested enum decides, by extension and ignoring case, whether a file name belongs to a
 * type.
 */
package solvedex.domod;

import java.io.File;

public class UnboundFile {

    private final File ubF;
    public final UnboundFileType fileType;
    public UnboundFile(File f, UnboundFileType ft) {
        ubF = f;
        fileType = ft;
    }

    public File getSourceFile() {
        return ubF;
    }
    public String getName() {
        return ubF.getName();
    }
    public long getSize() {
        return ubF.length();
    }
    public long getModified() {
        return ubF.lastModified();
    }

    public static enum UnboundFileType {
        other {
            // An empty list means no file name is ever recognized as other.
            protected String[] getRecognizedFileExtensions() {
                return new String[] {};
            }
        }, video {
            protected String[] getRecognizedFileExtensions() {
                return new String[] { ".mp4", ".ogg" };
            }
        }, image {
            protected String[] getRecognizedFileExtensions() {
                return new String[] { ".jpeg", ".jpg", ".png", ".gif" };
            }
        };

        protected abstract String[] getRecognizedFileExtensions();

        /**
         * Lower-cases the name before matching suffixes, so "CLIP.MP4" matches video. A null name
         * throws.
         */
        public final boolean recognizedFilename(String fileName) {
            String[] ext = getRecognizedFileExtensions();
            fileName = fileName.toLowerCase();
            for (String e : ext) {
                if (fileName.endsWith(e))
                    return true;
            }
            return false;
        }
    }

}
