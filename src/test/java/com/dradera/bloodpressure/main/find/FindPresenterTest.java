package com.dradera.bloodpressure.main.find;

import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.find.bean.NewsInfo;
import com.dradera.bloodpressure.main.find.iviewer.INewsListViewer;
import com.dradera.bloodpressure.main.find.presenter.FindPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Db.Row;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FindPresenterTest {

    @Before
    public void setUp() {
        TestBackend.get();
    }

    @Test
    public void newsListComesFromTheStoredNews() {
        List<Row> news = TestBackend.get().db.table("news");
        final List<NewsInfo>[] got = new List[1];
        new FindPresenter().getNewsList(new INewsListViewer() {
            @Override
            public void onGetNewsList(List<NewsInfo> list) {
                got[0] = list;
            }

            @Override
            public void onError(String msg) {
            }
        });
        TestBackend.await(() -> got[0] != null);
        assertEquals(news.size(), got[0].size());
        assertEquals(news.get(0).str("title"), got[0].get(0).getTitle());
        assertEquals(news.get(0).str("id"), got[0].get(0).getId());
    }
}
