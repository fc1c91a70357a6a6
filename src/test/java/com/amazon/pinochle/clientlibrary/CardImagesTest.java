/*
 * Checks that card images given as content URIs, absolute paths and file URIs are decoded into
 * each card's media view, and that missing images leave the view empty. ImageProvider, registered
 * under the authority test.images, serves files from the folder in its static sDir, so each test
 * sets sDir before registering it. The second test calls ContentSchemeResolver directly and blocks
 * the place a download would land, expecting the download to give up.
 */
package com.amazon.pinochle.clientlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.amazon.device.context.ContextCardManager;
import com.amazon.device.context.card.CardBuilder;
import com.amazon.device.context.card.ui.Template2;
import com.amazon.pinochle.clientlibrary.caching.ContentSchemeResolver;
import com.amazon.pinochle.clientlibrary.view.template.CardView;
import com.amazon.software.pinochle.clientlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CardImagesTest {

    /** Serves the files of the test's image folder as content:// URIs. */
    public static class ImageProvider extends ContentProvider {
        /**
         * It is static because setupContentProvider creates the provider instance, so the test can
         * only reach it through the class.
         */
        static File sDir;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(sDir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG, including ones whose file does not exist.
            return "image/png";
        }

        /**
         * The provider serves reads only: insert returns null and delete and update change
         * nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final PanelHost host = new PanelHost();
    private final PinochleClientLibrary library = PinochleClientLibrary.getInstance(host.activity);

    @After
    public void tearDown() {
        library.destroy();
    }

    @Test
    public void cardImagesEndUpInTheirViews() throws Exception {
        ImageProvider.sDir = new File(host.activity.getFilesDir(), "images");
        ImageProvider.sDir.mkdirs();
        File png = new File(ImageProvider.sDir, "pic.png");
        // Writes an 8 by 6 RGB PNG. Width 8 is checked later to show the decoded image came from
        // this file.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        Robolectric.setupContentProvider(ImageProvider.class, "test.images");

        // Index 0 is an existing content URI, 1 an existing absolute path, 2 and 3 missing files
        // by content URI and by path. Indexes 4 and 5 use the same file URI twice, so two cards
        // share one image.
        String[] uris = {"content://test.images/pic.png", png.getAbsolutePath(), "content://test.images/none.png",
            new File(ImageProvider.sDir, "none.png").getAbsolutePath(), "file://" + png.getAbsolutePath(),
            "file://" + png.getAbsolutePath()};
        ContextCardManager producer = new ContextCardManager(host.activity, "producer");
        for (int i = 0; i < uris.length; i++) {
            // Create times are 1000 plus the index. The checks assume the views come back in the
            // same order as uris.
            producer.addCards(new CardBuilder().withCardId("c" + i).withProducer("producer").withType("t")
                    .withCreateTime(1000L + i).withTemplates(new Template2.Builder("P" + i, "S")
                            .withImageUri(uris[i]).build()).build());
        }
        // The library is only attached here; onLoad is never called in this test.
        library.attach(host.container);
        List<ImageView> images = new ArrayList<>();
        // The images list is rebuilt every round, so views added or replaced between rounds are
        // picked up. The wait holds until all four loadable images have drawables.
        assertTrue(host.settle(() -> {
            images.clear();
            for (CardView card : PanelHost.find(host.container, CardView.class)) {
                images.add((ImageView) card.findViewById(R.id.media_image));
            }
            return images.size() == 6 && images.get(0).getDrawable() != null && images.get(1).getDrawable() != null
                    && images.get(4).getDrawable() != null && images.get(5).getDrawable() != null;
        }));
        assertEquals(8, images.get(0).getDrawable().getIntrinsicWidth());
        assertNotNull(images.get(1).getDrawable());
        // A missing image gives no positive signal to wait for. So the test allows 300 ms plus one
        // settle round before checking that those views stayed empty.
        Thread.sleep(300);
        host.settle(() -> true);
        assertNull(images.get(2).getDrawable());
        assertNull(images.get(3).getDrawable());
    }

    @Test
    public void aContentImageThatCannotBeMovedIntoPlaceIsNotDownloaded() throws Exception {
        ImageProvider.sDir = new File(host.activity.getFilesDir(), "images");
        ImageProvider.sDir.mkdirs();
        // This 2 by 2 image makes the content URI readable, so the only obstacle left is the
        // blocked target.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", new File(ImageProvider.sDir, "pic.png"));
        Robolectric.setupContentProvider(ImageProvider.class, "test.images");
        String uri = "content://test.images/pic.png";
        ContentSchemeResolver resolver = new ContentSchemeResolver(host.activity);
        // mkdirs turns the resolver's target path into a non-empty directory, so a downloaded file
        // cannot be moved onto it, and download is expected to return null.
        new File(resolver.getTargetPath(uri), "taken").mkdirs();
        assertNull(resolver.getDownloadSchemeResolver().download(uri));
    }
}
