/*
 * A Robolectric test follows the Find tab from the news list to the article screen. It compares
 * the list's rows against the backend's news table. It then checks the URL loaded by the detail
 * screen and fetches that URL over HTTP to confirm the backend serves a page with the article's
 * title. Finally, it checks that a detail screen opened with an empty id finishes itself.
 */
package com.dradera.bloodpressure.main.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.Db.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindNewsTest {

    @Before
    public void setUp() {
        TestBackend.get();
    }

    @Test
    public void newsListOpensTheArticlePageServedByTheBackend() throws Exception {
        // This id reappears as the user_id parameter of the expected article URL below.
        BpApplication.getInstance().setUserId("1305");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_find).performClick();
        ShadowLooper.idleMainLooper();
        final RecyclerView list = main.findViewById(R.id.rv_news);
        // Waits until the RecyclerView holds rows loaded from the backend; the first table row
        // must match the first item, and the adapter must show every row.
        TestBackend.await(() -> list.getChildCount() > 0);
        Row news = TestBackend.get().db.table("news").get(0);
        View first = list.getChildAt(0);
        assertEquals(news.str("title"), ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals(TestBackend.get().db.table("news").size(), list.getAdapter().getItemCount());

        first.performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, toDetail).setup().get();
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The URL is built from the backend root, the path h5_found, the news id and the current
        // user id; for example, news id 7 gives root + "/h5_found/?id=7&user_id=1305".
        assertEquals(TestBackend.get().root() + "/h5_found/?id=" + news.str("id") + "&user_id=1305", url);
        try (InputStream in = new URL(url).openStream()) {
            // A delimiter of \A (start of input) makes Scanner return the whole stream as one
            // token.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains(news.str("title")));
        }

        NewsDetailActivity noId = Robolectric.buildActivity(NewsDetailActivity.class,
                NewsDetailActivity.getGotoIntent(main, "")).setup().get();
        // An empty id makes the activity finish during setup, so it is already finishing when
        // setup returns.
        assertTrue(noId.isFinishing());
    }
}
