package cn.fendedex.assistant.buy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.product.account.AlbumActivity;
import cn.fendedex.assistant.activity.product.account.ImageGridActivity;
import cn.fendedex.assistant.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Picking images from the album (AlbumActivity → ImageGridActivity), as the publish screens open
 * it, with photos the test puts in the device's media store.
 */
public class AlbumTest extends StubServerTestBase {

    /** The device's media store as the album reads it: one row per photo put in {@link #PHOTOS}. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<String[]> PHOTOS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                for (String[] p : PHOTOS) {
                    c.addRow(new Object[]{p[0], p[1], p[2], p[3]});
                }
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String photo(String dir, String name) throws IOException {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        d.mkdirs();
        File f = new File(d, name);
        Bitmap b = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void photosArePickedFromAnAlbumAndSavedScaled() throws IOException {
        MediaStoreProvider.PHOTOS.clear();
        MediaStoreProvider.PHOTOS.add(new String[]{"1", "cam", "Camera", photo("DCIM/Camera", "a.jpg")});
        MediaStoreProvider.PHOTOS.add(new String[]{"2", "cam", "Camera", photo("DCIM/Camera", "b.jpg")});
        MediaStoreProvider.PHOTOS.add(new String[]{"3", "cam", "Camera", photo("DCIM/Camera", "c.jpg")});
        MediaStoreProvider.PHOTOS.add(new String[]{"4", "shot", "Screenshots", photo("Pictures/Screenshots", "s.jpg")});
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ImageUtil.urlList.clear();

        // as the publish screens open it, at most 2 pictures
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("maxEnableUpload", 2);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().visible().get();
        GridView buckets = (GridView) album.findViewById(R.id.gridview);
        waitUntil("the albums", () -> buckets.getAdapter().getCount() == 2);
        buckets.performItemClick(null, 0, 0);
        ImageGridActivity grid = follow(album, ImageGridActivity.class);
        assertTrue(album.isFinishing());

        GridView photos = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(3, photos.getAdapter().getCount());
        for (int k = 0; k < 3; k++) {
            photos.getAdapter().getView(k, null, photos).findViewById(R.id.image).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("最多2张", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(grid, R.id.num_icon_view));

        grid.findViewById(R.id.btn_complete).performClick();
        waitUntil("the scaled copies", grid::isFinishing);
        assertEquals(2, ImageUtil.pathList.size());
        for (String p : ImageUtil.pathList) {
            assertTrue(p, new File(p).isFile());
            assertNotEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera", new File(p).getParent());
        }
        assertTrue(ImageUtil.urlList.isEmpty());
    }
}
