/*
 * Exercises ImageUploader.uploadWithUuid against the server's /upload endpoint. The first test
 * writes a 64×48 PNG to external storage and uploads it. It then checks the reported path, the
 * entity's progress and the bytes the store kept. The second test fires two uploads of one photo
 * back to back and checks that each listener hears about its own entity. Results arrive on
 * callbacks, so each test captures them in a final holder and polls with waitUntil.
 */
package cn.fendedex.assistant.sell;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.util.ImageUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The multipart upload (ImageUploader.uploadWithUuid): its form header is sent with the image. */
public class ImageUploadTest extends StubServerTestBase {

    @Test
    public void multipartUploadIsStoredAndServedBack() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/shot.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        ImageUploadEntity entity = new ImageUploadEntity();
        entity.setSourcePath(photo.getAbsolutePath());
        // A one-slot array lets the anonymous listener write the result; waitUntil polls it until
        // either callback has filled it.
        String[] outcome = new String[1];
        ImageUploader.uploadWithUuid(server.baseUrl() + "/upload", entity, new ImageUploader.UploadListener() {
            public void onProgress(ImageUploadEntity e) { }
            public void onSuccess(ImageUploadEntity e) { outcome[0] = "ok " + e.getUploadPath(); }
            public void onFailure(ImageUploadEntity e) { outcome[0] = "failed " + e.getUploadMsg(); }
        });
        waitUntil("the upload", () -> outcome[0] != null);
        assertTrue(outcome[0], outcome[0].startsWith("ok " + server.baseUrl() + "/files/"));
        assertEquals(100, entity.getProgress());
        // The store keys files by the last path segment of the returned URL, so the lookup takes
        // everything after the final slash.
        byte[] stored = store().files.get(outcome[0].substring(outcome[0].lastIndexOf('/') + 1));
        // a JPEG, without the multipart head or trailer
        assertEquals(0xff, stored[0] & 0xff);
        assertEquals(0xd9, stored[stored.length - 1] & 0xff);
    }

    @Test
    public void backToBackUploadsReportToTheirOwnListeners() throws Exception {
        String photo = photoInAlbum("DCIM", "DCIM", "two.png", Color.RED);
        List<ImageUploadEntity> entities = Arrays.asList(new ImageUploadEntity(), new ImageUploadEntity());
        List<String> heard = new ArrayList<>();
        for (int k = 0; k < 2; k++) {
            // A final copy of k for the anonymous listener to capture.
            int n = k;
            entities.get(k).setSourcePath(photo);
            ImageUploader.uploadWithUuid(server.baseUrl() + "/upload", entities.get(k), new ImageUploader.UploadListener() {
                public void onProgress(ImageUploadEntity e) { }
                // Each listener records its own loop index next to the index of the entity it was
                // handed, so "0 got 0" and "1 got 1" mean neither callback reached the other
                // upload's listener.
                public void onSuccess(ImageUploadEntity e) { heard.add(n + " got " + entities.indexOf(e)); }
                public void onFailure(ImageUploadEntity e) { heard.add(n + " failed " + e.getUploadMsg()); }
            });
        }
        waitUntil("both uploads", () -> heard.size() == 2);
        // Sorting removes any dependence on which upload finishes first.
        Collections.sort(heard);
        assertEquals(Arrays.asList("0 got 0", "1 got 1"), heard);
    }
}
