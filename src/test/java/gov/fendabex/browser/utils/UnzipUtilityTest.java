/*
 * Builds a two-entry zip in a temporary folder and unpacks it with UnzipUtility into a folder that
 * does not exist yet. One entry is nested under folders and must come out with its content. The
 * other has a name that climbs out of the target folder and must not be written beside it.
 */
package gov.fendabex.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The offline download's last step: the assets zip is unpacked into the park's folder. */
public class UnzipUtilityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipsNestedEntriesAndSkipsThoseOutsideTheFolder() throws Exception {
        File zip = tmp.newFile("assets.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each entry's content is its own name, so reading a file back shows which entry it
            // came from.
            for (String name : new String[] {"media/images/a.png", "../escape.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        File dest = new File(tmp.getRoot(), "out");

        new UnzipUtility().unzip(zip.getPath(), dest.getPath());

        assertEquals("media/images/a.png",
                new String(Files.readAllBytes(new File(dest, "media/images/a.png").toPath()), "UTF-8"));
        // "../escape.txt" taken against out resolves to the temporary root, which is where this
        // looks.
        assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
    }
}
