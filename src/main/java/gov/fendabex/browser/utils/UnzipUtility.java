package gov.fendabex.browser.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtility {
    private static final int BUFFER_SIZE = 4096;

    /**
     * Extracts a zip file specified by the zipFilePath to a directory specified by
     * destDirectory (will be created if does not exists)
     * @param zipFilePath source zip file path
     * @param destDirectory destination folder path
     * @throws IOException any exception can be thrown during extracting files
     */
    public void unzip(String zipFilePath, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            // mkdir creates only the last path level, so the parent of destDirectory must already
            // exist.
            destDir.mkdir();
        }
        // The trailing separator keeps a sibling folder from passing the prefix test; for
        // destination "/data/out", "/data/out2/x" would otherwise match.
        String destCanonicalPath = destDir.getCanonicalPath() + File.separator;
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        ZipEntry entry = zipIn.getNextEntry();
        while (entry != null) {
            String filePath = destDirectory + File.separator + entry.getName();
            // skip entries that would resolve outside the destination folder
            if (!new File(filePath).getCanonicalPath().startsWith(destCanonicalPath)) {
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
                continue;
            }
            if (!entry.isDirectory()) {
                // File entries can come before their directory entries, so the parent folders are
                // created here first.
                new File(filePath).getParentFile().mkdirs();
                extractFile(zipIn, filePath);
            } else {
                File dir = new File(filePath);
                dir.mkdirs();
            }
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        } finally {
            zipIn.close();
        }
    }

    /**
     * Extracts file to the destination directory
     * @param zipIn input stream to read and write files
     * @param filePath destination file path
     * @throws IOException any exception can be thrown during extracting files
     */
    private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        // An existing file at this path is overwritten.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        try {
        byte[] bytesIn = new byte[BUFFER_SIZE];
        int read = 0;
        // read returns -1 at the end of the current entry, not of the whole archive, so this loop
        // copies exactly one entry.
        while ((read = zipIn.read(bytesIn)) != -1) {
            bos.write(bytesIn, 0, read);
        }
        } finally {
            bos.close();
        }
    }
}
