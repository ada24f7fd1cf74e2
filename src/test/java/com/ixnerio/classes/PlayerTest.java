/*
 * Drives lecture playback. Tests open VideoPlayerActivity with a lecture key and id as extras and
 * wait until the activity has fetched the video URL and handed a media source to the player held
 * by its PlayerView. They then move the paused main looper's clock forward to make playback
 * advance. Leaving the player with back posts watch stats for that lecture, which the test base's
 * server records as JSON for the tests to read. The tests also cover the dashboard tap that opens
 * the player, the speed spinner, fullscreen through a rotation, and PlayerManager's choice of
 * source by URL.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnerio.classes.api.request.LectureSaveDataRequest;
import com.ixnerio.classes.manager.PlayerManager;
import com.ixnerio.classes.ui.activities.DashboardActivity;
import com.ixnerio.classes.ui.activities.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Watching a lecture, and its watch stats. */
public class PlayerTest extends AppTestBase {

    /**
     * Returns the controller so a test can drive configuration changes. The extras carry the
     * lecture key and id the activity uses to fetch its URL.
     */
    private ActivityController<VideoPlayerActivity> playing(String key, String lectureId) {
        Intent intent = new Intent(context, VideoPlayerActivity.class)
                .putExtra("key_tutorial_param", key).putExtra("lecture_id", lectureId);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    private VideoPlayerActivity play(String key, String lectureId) {
        return playing(key, lectureId).get();
    }

    /**
     * Returns null until the activity has given the view a player.
     */
    private static SimpleExoPlayer player(VideoPlayerActivity activity) {
        return ((PlayerView) activity.findViewById(R.id.mPlayerView)).getPlayer();
    }

    /** Waits for the fetched URL to reach the player, which the view holds only from then on. */
    private static void waitForSource(VideoPlayerActivity activity, Class<?> source) {
        waitUntil(() -> player(activity) != null && source.isInstance(player(activity).getMediaSource()));
    }

    @Test
    public void tappingALectureOpensThePlayerWithItsKeyAndId() throws Exception {
        signIn();
        DashboardActivity dashboard = openDashboard();
        RecyclerView list = list(dashboard);
        // The wait also needs laid-out children, so that the first row can be clicked.
        waitUntil(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0);

        // The first row is lecture 1, and its key and id travel as extras to the player.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("videos/lecture-01", started.getStringExtra("key_tutorial_param"));
        assertEquals("lec01", started.getStringExtra("lecture_id"));

        list.scrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // Index 11 is lecture 12, which the dashboard refuses with a snackbar instead of opening
        // the player.
        list.scrollToPosition(11);
        waitUntil(() -> list.findViewHolderForAdapterPosition(11) != null);
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        assertEquals("Video URL not found", snackbarText(dashboard));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void playerFetchesTheUrlAndPlaysItWhileTheSpinnerFollowsBuffering() throws Exception {
        signIn();
        VideoPlayerActivity activity = play("videos/lecture-01", "lec01");
        View buffering = activity.findViewById(R.id.progressBarBuffer);
        // The buffering spinner shows once the stream has been handed to the player.
        waitUntil(() -> buffering.getVisibility() == View.VISIBLE);

        SimpleExoPlayer player = player(activity);
        // The URL the server returns for this key gets an HLS source, which is set to play at once
        // at full volume.
        assertTrue(player.getMediaSource() instanceof HlsMediaSource);
        assertEquals(Uri.parse("http://localhost:18089/media/lecture-01.m3u8"), player.getMediaSource().getUri());
        assertTrue(player.getPlayWhenReady());
        assertEquals(1f, player.getVolume(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mPlayerView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noDataFoundContainer).getVisibility());

        // Once LOAD_TIME_MS of clock has passed, the player leaves buffering and the spinner
        // hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimpleExoPlayer.LOAD_TIME_MS));
        assertEquals(View.GONE, buffering.getVisibility());
    }

    @Test
    public void keyWithoutVideoShowsTheNoVideoPage() throws Exception {
        signIn();
        // Lecture 13's key yields no video, so the no-data page replaces the player view.
        VideoPlayerActivity activity = play("videos/lecture-13", "lec13");
        waitUntil(() -> activity.findViewById(R.id.noDataFoundContainer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.mPlayerView).getVisibility());

        // Four seconds pass with nothing playing, so the stats posted on back report zero for both
        // watch time and watch size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        activity.onBackPressed();
        waitUntil(() -> server.getStats().size() == 1);
        assertEquals(0, server.getStats().get(0).get("watchSize").getAsLong());
        assertEquals(0, server.getStats().get(0).get("watchTime").getAsLong());
    }

    @Test
    public void failedRequestShowsTheNoVideoPage() throws Exception {
        // A 500 reply to the URL fetch leads to the same no-data page.
        MockWebServer failing = replying(new MockResponse().setResponseCode(500));
        try {
            VideoPlayerActivity activity = play("videos/lecture-01", "lec01");
            waitUntil(() -> activity.findViewById(R.id.noDataFoundContainer).getVisibility() == View.VISIBLE);
        } finally {
            failing.shutdown();
        }
    }

    @Test
    public void speedSpinnerListsTheSpeedsAndSetsThePlayersSpeed() throws Exception {
        signIn();
        VideoPlayerActivity activity = play("videos/lecture-02", "lec02");
        // lecture-02 resolves to a non-HLS URL, so the player gets an extractor source.
        waitForSource(activity, ExtractorMediaSource.class);
        Spinner speeds = activity.findViewById(R.id.playback_spinner);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < speeds.getCount(); i++) {
            labels.add((String) speeds.getItemAtPosition(i));
        }
        // Nine speeds run from 0.25x to 4.00x, and 1.00x at index 3 is selected by default.
        assertEquals(List.of("0.25x", "0.50x", "0.75x", "1.00x", "1.25x", "1.50x", "2.00x", "3.00x", "4.00x"), labels);
        assertEquals("1.00x", speeds.getSelectedItem());

        // Index 6 is 2.00x, so once the selection callback has run on the main looper the speed is
        // 2. Index 3 brings it back to 1.
        speeds.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2f, player(activity).getPlaybackParameters().speed, 0f);
        speeds.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, player(activity).getPlaybackParameters().speed, 0f);
    }

    @Test
    public void fullscreenKeepsTheSameLecturePlayingThroughTheTurnAndBack() throws Exception {
        signIn();
        ActivityController<VideoPlayerActivity> controller = playing("videos/lecture-01", "lec01");
        VideoPlayerActivity activity = controller.get();
        waitForSource(activity, HlsMediaSource.class);
        // Runs the clock for the load time plus three seconds, so playback is at least 3000 ms in
        // before the turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimpleExoPlayer.LOAD_TIME_MS + 3000));
        ImageView fullscreen = activity.findViewById(R.id.exo_fullscreen_icon);

        fullscreen.performClick();
        // The icon only requests landscape; the test applies the landscape qualifier and the
        // configuration change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The same activity instance survives the change, so the player keeps its position across
        // the turn.
        assertSame(activity, controller.get());
        long turned = player(activity).getCurrentPosition();
        assertTrue(turned >= 3000);
        // One more second of clock moves the position by at least 1000 ms, which shows playback
        // continues after the turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player(activity).getCurrentPosition() >= turned + 1000);
        // Fullscreen hides the system bars and swaps the icon to its off state.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertEquals(R.drawable.fullscreen_off, shadowOf(fullscreen.getDrawable()).getCreatedFromResId());

        fullscreen.performClick();
        // The second tap releases the orientation request, and after the turn back to portrait the
        // icon returns to its on state.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(R.drawable.fullscreen_on, shadowOf(fullscreen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backPostsTheWatchStatsOfThatLecture() throws Exception {
        signIn();
        VideoPlayerActivity activity = play("videos/lecture-01", "lec01");
        waitForSource(activity, HlsMediaSource.class);
        // Allows three seconds of playback past loading before leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimpleExoPlayer.LOAD_TIME_MS + 3000));

        activity.onBackPressed();
        // Back finishes the activity, and the stats arrive asynchronously, hence the wait on the
        // server's list.
        assertTrue(activity.isFinishing());
        waitUntil(() -> server.getStats().size() == 1);
        JsonObject stats = server.getStats().get(0);
        assertEquals("lec01", stats.get("lectureId").getAsString());
        assertEquals("videos/lecture-01", stats.get("url").getAsString());
        assertEquals("ann@example.com", stats.get("student").getAsString());
        long position = stats.get("watchTime").getAsLong();
        // watchTime is the player position in milliseconds and watchSize is that value divided by
        // 1000, in whole seconds; 3200 ms, for example, gives 3.
        assertTrue(position >= 3000 && position < 3500);
        assertEquals(position / 1000, stats.get("watchSize").getAsLong());
    }

    @Test
    public void statsRequestPostsToTheLecturesPath() throws Exception {
        MockWebServer recorder = replying(new MockResponse().setBody("{\"code\":200}"));
        try {
            // Judging by the body checks below, the arguments map in order to url, lectureId,
            // totalSize, watchTime and watchSize: 9000, 4500 and 4.
            new LectureSaveDataRequest("videos/x", "lec07", 9000, 4500, 4).executeService(new ApiClientTest.Recorder<>());
            RecordedRequest request = recorder.takeRequest();
            assertEquals("POST", request.getMethod());
            // The lecture id appears in the request path as well as in the body.
            assertEquals("/v1/admin/student-lectures/lec07/stats", request.getPath());
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            assertEquals("lec07", body.get("lectureId").getAsString());
            assertEquals("videos/x", body.get("url").getAsString());
            assertEquals(9000, body.get("totalSize").getAsLong());
            assertEquals(4500, body.get("watchTime").getAsLong());
            assertEquals(4, body.get("watchSize").getAsLong());
        } finally {
            recorder.shutdown();
        }
    }

    @Test
    public void playerManagerChoosesTheSourceByUrl() {
        // Each playStream call sets a new source on the manager's player, which is read back
        // through its PlayerView.
        PlayerManager manager = PlayerManager.getSharedInstance(context);
        // An upper-case extension followed by a query string is still recognised as HLS.
        manager.playStream("http://host/live/INDEX.M3U8?token=1");
        assertTrue(manager.getPlayerView().getPlayer().getMediaSource() instanceof HlsMediaSource);
        // An .mp4 URL gets an extractor source, with the URL kept exactly as given.
        manager.playStream("http://host/lecture.mp4");
        assertTrue(manager.getPlayerView().getPlayer().getMediaSource() instanceof ExtractorMediaSource);
        assertEquals(Uri.parse("http://host/lecture.mp4"), manager.getPlayerView().getPlayer().getMediaSource().getUri());
    }
}
