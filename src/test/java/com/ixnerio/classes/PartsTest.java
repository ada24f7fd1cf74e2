/*
 * Tests three standalone pieces outside any screen flow. Downloader runs against a local
 * MockWebServer and writes into a temporary folder. ErrorBuilderView is inflated into a bare
 * FrameLayout, and the RecyclerView item decorators are checked through offsets. offsets builds
 * the same four-row, 360-pixel-wide list for each decorator and returns the insets each row
 * receives. Download callbacks land in a Recorder that the test polls with waitUntil.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnerio.classes.services.Downloader;
import com.ixnerio.classes.ui.ItemDecorator.AlternateBorderDecorator;
import com.ixnerio.classes.ui.ItemDecorator.BottomMarginItemDecorator;
import com.ixnerio.classes.ui.ItemDecorator.BottomMarginVerticalItemDecorator;
import com.ixnerio.classes.ui.ItemDecorator.EvenPositionItemDecorator;
import com.ixnerio.classes.ui.ItemDecorator.RightMarginItemDecorator;
import com.ixnerio.classes.ui.activities.LoginActivity;
import com.ixnerio.classes.ui.interfaces.DownloadListener;
import com.ixnerio.classes.ui.views.ErrorBuilderView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Downloader, ErrorBuilderView and the list decorators. */
public class PartsTest extends AppTestBase {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so downloaded files
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Keeps what a download reports. */
    private static class Recorder implements DownloadListener {
        /**
         * Holds every progress percentage in arrival order, so the first and last can be checked.
         */
        final List<Integer> progress = new ArrayList<>();
        /**
         * Declared volatile so the value written by the callback is seen by the test thread
         * polling in waitUntil.
         */
        volatile boolean complete;
        volatile com.downloader.Error error;

        /**
         * initDownload has nothing to record.
         */
        @Override public void initDownload() { }
        @Override public void downloadProgress(int percent) { progress.add(percent); }
        @Override public void onDownloadComplete() { complete = true; }
        @Override public void onDownloadFailure(com.downloader.Error failure) { error = failure; }
    }

    @Test
    public void downloadWritesTheFileReportingProgressOrFails() throws Exception {
        // 100,000 bytes, each set to its index truncated to a byte. The pattern repeats every 256
        // bytes, so a dropped or shifted chunk changes the written file.
        byte[] video = new byte[100_000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        MockWebServer files = new MockWebServer();
        // The first request gets the bytes and the second gets a 404.
        files.enqueue(new MockResponse().setBody(new Buffer().write(video)));
        files.enqueue(new MockResponse().setResponseCode(404));
        files.start();
        try {
            Recorder done = new Recorder();
            int id = Downloader.downloadVideo(files.url("/lecture.mp4").toString(), folder.getRoot().getPath(), "lecture.mp4", done, context);
            // downloadVideo returns a positive id right away, before the transfer completes.
            assertTrue(id > 0);
            waitUntil(() -> done.complete);
            assertArrayEquals(video, Files.readAllBytes(new File(folder.getRoot(), "lecture.mp4").toPath()));
            // The last report is 100 and the first is below 100, so at least one partial progress
            // report was made before completion.
            assertEquals(100, (int) done.progress.get(done.progress.size() - 1));
            assertTrue(done.progress.get(0) < 100);

            Recorder missing = new Recorder();
            // The 404 response ends in the failure callback rather than completion.
            Downloader.downloadVideo(files.url("/gone.mp4").toString(), folder.getRoot().getPath(), "gone.mp4", missing, context);
            waitUntil(() -> missing.error != null);

            Recorder unreachable = new Recorder();
            // Port 1 on localhost is expected to refuse the connection, so the failure callback
            // fires without any response.
            Downloader.downloadVideo("http://localhost:1/none.mp4", folder.getRoot().getPath(), "none.mp4", unreachable, context);
            waitUntil(() -> unreachable.error != null);
        } finally {
            files.shutdown();
        }
    }

    @Test
    public void errorViewRetryReachesTheListenerOnlyAfterBuild() {
        // A launched activity gives the error view a themed context to inflate into.
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] retries = {0};
        // This instance is never launched. It only serves as the listener, whose onRetryClicked
        // counts taps in the one-slot array that the anonymous class can update.
        LoginActivity listener = new LoginActivity() {
            @Override
            public void onRetryClicked() {
                retries[0]++;
            }
        };
        FrameLayout container = new FrameLayout(host);
        // The constructor already inflates into container, since the retry button is found before
        // build is called.
        ErrorBuilderView error = new ErrorBuilderView(host, container).setTitle("Offline").setBtnTitle("Retry")
                .setErrorImage(R.drawable.ic_launcher);
        TextView retry = container.findViewById(R.id.btnTryAgain);
        retry.performClick();
        // Before build, tapping the button does not reach the listener, so the count stays at
        // zero.
        assertEquals(0, retries[0]);

        // build ties the retry button to the given listener and returns the error view.
        View view = error.build(listener);
        assertNotNull(view);
        assertEquals("Offline", ((TextView) container.findViewById(R.id.title_text)).getText().toString());
        // The button reference taken before build now shows the label, so build fills in the same
        // view instead of a new one.
        assertEquals("Retry", retry.getText().toString());
        retry.performClick();
        assertEquals(1, retries[0]);
    }

    /**
     * Lays out a 360 by 1000 list of four rows, each 50 pixels tall, all of which fit. Child i is
     * therefore the row at position i, and the layout manager reports each row's decoration insets
     * into its Rect.
     */
    private static Rect[] offsets(RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(org.robolectric.RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(360, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 4; }
        });
        list.addItemDecoration(decoration);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand attaches the four rows without any window.
        list.layout(0, 0, 360, 1000);
        Rect[] rects = new Rect[4];
        for (int i = 0; i < 4; i++) {
            rects[i] = new Rect();
            list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(i), rects[i]);
        }
        return rects;
    }

    @Test
    public void decoratorsSpaceTheRowsByPosition() {
        // Every row except the last gets a bottom margin of 8: row 0 gets 8 and row 3 gets 0.
        Rect[] vertical = offsets(new BottomMarginVerticalItemDecorator(8));
        assertEquals(new Rect(0, 0, 0, 8), vertical[0]);
        assertEquals(new Rect(0, 0, 0, 0), vertical[3]);

        // Every row except the last gets a right margin of 6.
        Rect[] right = offsets(new RightMarginItemDecorator(6));
        assertEquals(new Rect(0, 0, 6, 0), right[2]);
        assertEquals(new Rect(0, 0, 0, 0), right[3]);

        // Position 0 gets no inset, while position 1 gets 5 on both the left and right.
        Rect[] even = offsets(new EvenPositionItemDecorator(5));
        assertEquals(new Rect(0, 0, 0, 0), even[0]);
        assertEquals(new Rect(5, 0, 5, 0), even[1]);

        // With two columns, spacing 10 and edges on, row 0 sits in column 0 with 10 on the outer
        // left and half the spacing, 5, on the inner right. Row 1 in column 1 mirrors that. Rows 0
        // and 1 form the first line and get 10 on top, while row 2, which starts the second line,
        // gets no top.
        Rect[] edged = offsets(new BottomMarginItemDecorator(2, 10, true));
        assertEquals(new Rect(10, 10, 5, 10), edged[0]);
        assertEquals(new Rect(5, 10, 10, 10), edged[1]);
        assertEquals(new Rect(10, 0, 5, 10), edged[2]);
        // Without edges only the inner gaps remain. Row 0 keeps a right inset of 5, and row 3, in
        // column 1 of the second line, gets a left inset of 5 and a top of 10 from the line above.
        Rect[] inner = offsets(new BottomMarginItemDecorator(2, 10, false));
        assertEquals(new Rect(0, 0, 5, 0), inner[0]);
        assertEquals(new Rect(5, 10, 0, 0), inner[3]);

        // Row 1 gets a bottom of 10, while row 2 gets nothing.
        Rect[] alternate = offsets(new AlternateBorderDecorator(2, 10, true));
        assertEquals(new Rect(0, 0, 0, 10), alternate[1]);
        assertEquals(new Rect(0, 0, 0, 0), alternate[2]);
    }
}
