/*
 * Calls HomePresenter directly against the test backend and checks which viewer callback fires and
 * with what argument. Got stands in for the OneNet viewer and keeps the last callback; send starts
 * one call and waits for it. One test seeds OneNet tables; the other briefly replaces the backend
 * route for the device list and restores it afterwards.
 */
package com.dradera.bloodpressure.home;

import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.home.bean.DeviceInfoBean;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;
import com.dradera.bloodpressure.main.home.iviewer.IHomePageViewer;
import com.dradera.bloodpressure.main.home.iviewer.IOneNetViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    private Db db;

    /** Records what one call delivered: the callback's name and its argument. */
    private static class Got implements IOneNetViewer {
        /**
         * Stays null until some callback fires; send waits on exactly this.
         */
        String call;
        Object value;

        /**
         * A later callback overwrites the earlier one, so only the last call is kept.
         */
        private void got(String call, Object value) {
            this.call = call;
            this.value = value;
        }

        public void OnSuccess(OneNetBean bean) { got("OnSuccess", bean); }
        public void OnFail(String msg) { got("OnFail", msg); }
        public void OnSuccessStreamId(OneNetStreamIdBean bean) { got("OnSuccessStreamId", bean); }
        public void OnSuccessStreamId5500(OneNetStreamIdBean bean) { got("OnSuccessStreamId5500", bean); }
        public void OnSuccessStreamId5505(OneNetStreamId5505Bean bean) { got("OnSuccessStreamId5505", bean); }
        public void OnFail5500() { got("OnFail5500", null); }
        public void OnFail5505() { got("OnFail5505", null); }
        public void OnSuccessUpdate(String msg) { got("OnSuccessUpdate", msg); }
        public void OnSuccessImei(OneNetByIMEIBean bean) { got("OnSuccessImei", bean); }
        public void OnSuccessDynamicMonitor() { got("OnSuccessDynamicMonitor", null); }
    }

    /** Runs one presenter call and waits for its callback. */
    private interface Send {
        void to(Got got);
    }

    /**
     * Each send uses a fresh Got, so a reply from one call cannot be mistaken for another's.
     */
    private static Got send(Send send) {
        Got got = new Got();
        send.to(got);
        TestBackend.await(() -> got.call != null);
        return got;
    }

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }

    @Test
    public void oneNetErrnoDecidesTheCallback() {
        // One known device with one data point; other ids are unknown to the backend.
        db.insert("onenet_device", new Db.Row().with("id", "700001").with("imei", "860000000000001"));
        db.insert("onenet_point", new Db.Row().with("device_id", "700001").with("stream", "3200_0_5750")
                .with("at", "2020-01-01 10:00:00.000").with("value", "120080072"));

        // A known id reaches OnSuccess with a bean whose first device is that id.
        Got known = send(g -> new HomePresenter().getOneNet_DevData("700001", g));
        assertEquals("700001", ((OneNetBean) known.value).getDevices().get(0).getId());
        // An unknown id still comes back through OnSuccess, but with a null bean.
        Got unknown = send(g -> new HomePresenter().getOneNet_DevData("799999", g));
        assertEquals("OnSuccess", unknown.call);
        assertNull(unknown.value);
        // An empty id delivers "获取失败" as the argument; which callback carries it is not checked.
        assertEquals("获取失败", send(g -> new HomePresenter().getOneNet_DevData("", g)).value);
    }

    /** A 200 reply whose content is missing or no device list still answers the home screen. */
    @Test
    public void deviceListReplyWithoutAListStillAnswers() {
        // The backend's route table is private, so it is read by reflection; the real handler is
        // saved so the finally block can put it back for other tests.
        Map<String, Backend.Api> routes = ReflectionHelpers.getField(TestBackend.get(), "routes");
        Backend.Api see = routes.get("/api/home/see");
        try {
            // Both a null content and a body of "no code" must still reach onHomeDeviceList; await
            // fails the test if it is never called.
            for (String content : new String[]{null, "no code"}) {
                routes.put("/api/home/see", call -> content);
                // A one-element array lets the anonymous viewer set a flag that the await lambda
                // can read.
                boolean[] answered = new boolean[1];
                new HomePresenter().getHomeDeviceList("1", new IHomePageViewer() {
                    public void onDeviceSuccess(DeviceInfoBean bean) { }
                    public void onGetMemberList(ArrayList<MemberInfo> members) { }
                    public void onHomeDeviceList(DeviceListInfo devices) { answered[0] = true; }
                    public void onError(String msg) { }
                });
                TestBackend.await(() -> answered[0]);
            }
        } finally {
            routes.put("/api/home/see", see);
        }
    }
}
