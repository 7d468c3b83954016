/*
 * Tests the YouTube screens: a category video reaching the player with the server's key, and the
 * live module's live and completed lists, with paging, an empty completed answer, leaving early
 * and recreation. It also checks a link whose v parameter is not first. Lists are read through
 * list(), which waits for an exact row count. Server answers are wrapped by swapping handlers on
 * the stub server, and the original is kept so the wrapper can hand requests on to it.
 */
package com.seltetix.create.app.v2.youtube;

import static com.seltetix.create.app.v2.ShownText.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.JsonNull;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.yt_live_streaming.activity.YouTubeLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import server.StubServer;

public class YouTubeTest extends AppTest {

    /**
     * Waits until the view exists, has an adapter and holds exactly count rows; a list that has
     * grown past count keeps it waiting.
     */
    private static ListView list(Activity screen, int id, int count) {
        waitFor(() -> screen.findViewById(id) != null && ((ListView) screen.findViewById(id)).getAdapter() != null
                && ((ListView) screen.findViewById(id)).getAdapter().getCount() == count);
        return screen.findViewById(id);
    }

    @Test
    public void categoryVideoOpensInThePlayerWithTheServersKey() {
        Activity categories = openModule(startApp(), "youtube");
        // Of the three categories, the second is opened.
        shadowOf(list(categories, R.id.youTubeListView, 3)).performItemClick(1);
        Activity videos = next(categories);
        shadowOf(list(videos, R.id.youTubeSubCategoryListView, 1)).performItemClick(0);
        Activity player = next(videos);
        // The player view has to show the server's video key with the cued state.
        waitFor(() -> shows(player.findViewById(R.id.youtube_view), "catShopTour3\ncued"));
    }

    @Test
    public void liveModuleListsBroadcastsPagesCompletedAndPlaysLive() {
        Activity live = openModule(startApp(), "youtubelive");
        // the lists are YouTube's search, which the server answers only as a GET at ApiClient.youTubeUrl
        ListView liveList = list(live, R.id.list_live, 2);
        // The completed list's first answer fills six rows.
        ListView completed = list(live, R.id.list_completed, 6);
        // Selecting the last row, index 5, asks for the next page, which brings the list to seven
        // rows.
        completed.setSelection(5);
        list(live, R.id.list_completed, 7);

        shadowOf(liveList).performItemClick(0);
        Activity player = next(live);
        assertTrue(shows(player.findViewById(R.id.tv_video_title), "Live from the shop floor"));
        // A live broadcast starts playing rather than only being cued as category videos are.
        waitFor(() -> shows(player.findViewById(R.id.youtubeView), "liveShop0002\nplaying"));
    }

    @Test
    public void aLinkWithTheVideoAfterAnotherParameterPlaysThatVideo() {
        startApp();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), PlayerViewDemoActivity.class)
                .putExtra("video_link", "https://www.youtube.com/watch?feature=share&v=catBrush001");
        Activity player = Robolectric.buildActivity(PlayerViewDemoActivity.class, link).setup().get();
        waitFor(() -> shows(player.findViewById(R.id.youtube_view), "catBrush001\ncued"));
    }

    @Test
    public void liveBroadcastsShowWhenTheCompletedListComesBackEmpty() {
        // The server's gets map is private, so the original search handler is taken by reflection
        // before being replaced.
        Map<String, StubServer.Handler> gets = ReflectionHelpers.getField(server, "gets");
        StubServer.Handler search = gets.get("/youtube/v3/search");
        // Only the completed search gets a JSON null; the live search still goes to the original
        // handler, and its two rows must still appear.
        server.onGet("/youtube/v3/search", request -> "completed".equals(request.get("eventType")) ? JsonNull.INSTANCE : search.handle(request));
        Activity live = openModule(startApp(), "youtubelive");
        list(live, R.id.list_live, 2);
    }

    @Test
    public void aLiveModuleLeftBeforeItsListsArriveIsLeftAlone() {
        Activity home = startApp();
        AtomicBoolean asked = new AtomicBoolean();
        StubServer.Handler data = server.handler("getLiveStreamingData");
        server.on("getLiveStreamingData", request -> {
            asked.set(true);
            return data.handle(request);
        });
        Activity live = openModule(home, "youtubelive");
        // The controller Robolectric keeps in the shadow is used to drive this activity through
        // pause, stop and destroy.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(live), "controller");
        controller.pause().stop().destroy();
        // Once the data request has been made, waiting half a second lets the answers reach the
        // fragment after it has left; the test passes as long as nothing throws.
        waitFor(asked::get);
        // the chain's answers come back to a fragment that has left its activity
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void theLiveModuleSurvivesTurningTheScreen() {
        Activity live = openModule(startApp(), "youtubelive");
        // A second controller is built with the module's intent, so recreate() can be run on an
        // activity the test controls.
        ActivityController<YouTubeLiveActivity> screen = Robolectric.buildActivity(YouTubeLiveActivity.class, live.getIntent()).setup();
        list(screen.get(), R.id.list_completed, 6);
        // After recreation the live list still fills to its two rows.
        list(screen.recreate().get(), R.id.list_live, 2);
    }
}
