/*
 * Puts three photos in a Camera album and one in a Screenshots album, then opens the album picker
 * as the publish screens do, with a limit of two. The test picks from the first album: a third
 * pick shows a limit toast and the counter stays at 2. Completing the pick writes scaled copies
 * outside the camera folder, listed in ImageUtil.pathList, while urlList stays empty.
 */
package cn.fendedex.assistant.buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.product.account.AlbumActivity;
import cn.fendedex.assistant.activity.product.account.ImageGridActivity;
import cn.fendedex.assistant.util.ImageUtil;

import java.io.File;
import java.io.IOException;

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

    @Test
    public void photosArePickedFromAnAlbumAndSavedScaled() throws IOException {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            photoInAlbum("Camera", "DCIM/Camera", name, Color.rgb(40, 120, 200));
        }
        photoInAlbum("Screenshots", "Pictures/Screenshots", "s.png", Color.rgb(200, 120, 40));

        // as the publish screens open it, at most 2 pictures
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("maxEnableUpload", 2);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().visible().get();
        GridView buckets = (GridView) album.findViewById(R.id.gridview);
        // Two buckets, one for each album name.
        waitUntil("the albums", () -> buckets.getAdapter().getCount() == 2);
        // The first bucket is expected to be the Camera album with three photos, as the grid count
        // below checks.
        buckets.performItemClick(null, 0, 0);
        ImageGridActivity grid = follow(album, ImageGridActivity.class);
        // Opening a bucket finishes the album screen.
        assertTrue(album.isFinishing());

        GridView photos = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(3, photos.getAdapter().getCount());
        for (int k = 0; k < 3; k++) {
            photos.getAdapter().getView(k, null, photos).findViewById(R.id.image).performClick();
        }
        // Runs pending main-thread tasks before the toast and the counter are read.
        ShadowLooper.idleMainLooper();
        assertEquals("最多2张", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(grid, R.id.num_icon_view));

        grid.findViewById(R.id.btn_complete).performClick();
        waitUntil("the scaled copies", grid::isFinishing);
        // Two copies, because the third pick was refused.
        assertEquals(2, ImageUtil.pathList.size());
        for (String p : ImageUtil.pathList) {
            assertTrue(p, new File(p).isFile());
            // Each copy lies outside the camera folder, so it is a new file and not the picked
            // original.
            assertNotEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera", new File(p).getParent());
        }
        assertTrue(ImageUtil.urlList.isEmpty());
    }
}
