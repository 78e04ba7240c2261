package app.device;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads and unpacks the background-permission guide pages. The pages come from the maker's
 * server, which this copy does not reach: with no guide address set a download answers -3 (not
 * available), and only zips already in the guide folder are used.
 */
public class GuideDownloader {

    /** Told how a guide download went. */
    public interface GuideCallback {
    }

    public static String guideDataUrl = null;
    private static GuideDownloader instance;

    /**
     * Synchronized, so two first calls at once still create a single instance.
     */
    public static synchronized GuideDownloader getInstance() {
        if (instance == null) {
            instance = new GuideDownloader();
        }
        return instance;
    }

    /** The zip of a vendor's guide: name.zip, or name_index.zip for one of several parts. */
    public static String pickZipName(String name, int index) {
        // With ("guide", -1) this gives "guide.zip"; with ("guide", 2) it gives "guide_2.zip".
        return index < 0 ? name + ".zip" : name + "_" + index + ".zip";
    }

    /** The zip of a vendor's guide pages; the guide type picks its steps inside, not the file. */
    public static String getGuideName(String vendorName, int guideType) {
        return pickZipName(vendorName, -1);
    }

    /** The folder a guide zip is unpacked into: beside it, named as the zip without ".zip". */
    public static File getGuideDir(File dir, String guideName) {
        // "guide.zip" unpacks into the folder "guide". A name without ".zip" is used as it stands.
        return new File(dir, guideName.endsWith(".zip") ? guideName.substring(0, guideName.length() - 4) : guideName);
    }

    public static boolean allZipsExist(String dir, String name) {
        // An empty dir or name counts as missing rather than resolving against the current folder.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return false;
        }
        File zip = new File(dir, pickZipName(name, -1));
        // A zero-length zip counts as missing, the same as no zip.
        return zip.exists() && zip.length() > 0;
    }

    /** 1 when the guide is already there, -3 when it cannot be fetched. */
    public int downloadGuide(Context context, String dir, String name, GuideCallback callback) {
        if (allZipsExist(dir, name)) {
            return 1;
        }
        return -3;
    }

    /** Unpacks the zip into dir (entries leaving dir are skipped); deleteZip removes it after. */
    public void unzip(File zip, File dir, boolean deleteZip) throws IOException {
        dir.mkdirs();
        // The trailing separator keeps a sibling folder such as "guide2" from passing the prefix
        // check for "guide". The canonical path resolves ".." and links.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                // An entry such as "../x" lands outside dir and is skipped without failing the
                // unpack.
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Entries can arrive without their own directory entries, so each file's parent
                // folder is made here.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry);
                     FileOutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
        // The zip is deleted only after every entry is written. An IOException leaves it in place.
        if (deleteZip) {
            zip.delete();
        }
    }
}
