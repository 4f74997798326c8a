package com.dradera.bloodpressure.home;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.home.bean.BPReporeBean;
import com.dradera.bloodpressure.main.home.bean.BpDetailsBean;
import com.dradera.bloodpressure.main.home.bean.DeviceInfoBean;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;
import com.dradera.bloodpressure.main.home.bean.ViewHistoryRBean;
import com.dradera.bloodpressure.main.home.iviewer.IAddBpViewer;
import com.dradera.bloodpressure.main.home.iviewer.IAddMemberViewer;
import com.dradera.bloodpressure.main.home.iviewer.IBPReportViewer;
import com.dradera.bloodpressure.main.home.iviewer.IBpDetailsViewer;
import com.dradera.bloodpressure.main.home.iviewer.IHomePageViewer;
import com.dradera.bloodpressure.main.home.iviewer.IOneNetViewer;
import com.dradera.bloodpressure.main.home.iviewer.IViewHistoryRViewer;
import com.dradera.bloodpressure.main.home.presenter.AddBpPresenter;
import com.dradera.bloodpressure.main.home.presenter.AddMemberPresenter;
import com.dradera.bloodpressure.main.home.presenter.BPReportPresenter;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.main.home.presenter.ViewHistoryRPresenter;
import com.dradera.bloodpressure.main.my.bean.OneMemberBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    private Db db;

    /** Records what one call delivered: the callback's name and its argument. */
    private static class Got implements IAddBpViewer, IAddMemberViewer, IBPReportViewer, IBpDetailsViewer,
            IHomePageViewer, IOneNetViewer, IViewHistoryRViewer {
        String call;
        Object value;

        private void got(String call, Object value) {
            this.call = call;
            this.value = value;
        }

        public void onError(String msg) { got("onError", msg); }
        public void onAddBp(String msg) { got("onAddBp", msg); }
        public void onAddMember(String msg) { got("onAddMember", msg); }
        public void onSelectMember(OneMemberBean member) { got("onSelectMember", member); }
        public void onUpdateSuccess(String msg) { got("onUpdateSuccess", msg); }
        public void onBPReportSuccess(BPReporeBean bean) { got("onBPReportSuccess", bean); }
        public void onBpDetailsSuccess(BpDetailsBean bean) { got("onBpDetailsSuccess", bean); }
        public void onBpDetailsFail(String msg) { got("onBpDetailsFail", msg); }
        public void onDeviceSuccess(DeviceInfoBean bean) { got("onDeviceSuccess", bean); }
        public void onGetMemberList(ArrayList<MemberInfo> list) { got("onGetMemberList", list); }
        public void onHomeDeviceList(DeviceListInfo list) { got("onHomeDeviceList", list); }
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
        public void getOnViewHistoryRList(ArrayList<ViewHistoryRBean> list) { got("list", list); }
        public void deleteSuccess(String msg) { got("deleteSuccess", msg); }
    }

    /** Runs one presenter call and waits for its callback. */
    private interface Send {
        void to(Got got);
    }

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

    @SuppressWarnings("unchecked")
    private List<MemberInfo> members(String uid) {
        return (List<MemberInfo>) send(g -> new HomePresenter().getMsgCode(uid, g)).value;
    }

    @Test
    public void memberAddedIsListedAndEditShows() {
        String uid = db.insert("user", new Db.Row().with("tel", "13830000001")).str("id");
        BpApplication.getInstance().setUserId(uid);
        AddMemberPresenter presenter = new AddMemberPresenter();
        assertEquals("onAddMember", send(g -> presenter.addMember(g, "iVBORw0KGgo=", "张三", "13830000001", "1", "40",
                "175", "70", "广东省", "深圳市", "南山区", "高血压", "0", "1", "")).call);

        List<MemberInfo> list = members(uid);
        assertEquals(1, list.size());
        assertEquals("张三", list.get(0).getUsername());
        String id = list.get(0).getId();

        send(g -> presenter.saveUpdate(g, uid, id, "", "张四", "13830000002", "0", "41", "176", "71",
                "广东省", "深圳市", "福田区", "", "0", "0", ""));
        assertEquals("张四", members(uid).get(0).getUsername());
        OneMemberBean bean = (OneMemberBean) send(g -> presenter.selectMember(g, uid, id)).value;
        assertEquals("13830000002", bean.getTel());
        assertEquals("福田区", bean.getCounty());
        assertTrue(list.get(0).getImg().startsWith(TestBackend.get().root()));
    }

    @Test
    public void readingIsInHistoryReportAndTrendUntilDeleted() {
        String member = db.insert("member", new Db.Row().with("uid", "9001").with("username", "李四")).str("id");
        assertEquals("onAddBp", send(g -> new AddBpPresenter().setBp(g, member, "150", "95", "80", "113")).call);

        List<?> history = (List<?>) send(g -> new ViewHistoryRPresenter().getViewHistoryRData(g, member, "1")).value;
        assertEquals(1, history.size());
        ViewHistoryRBean row = (ViewHistoryRBean) history.get(0);
        assertEquals("150", row.getHigh_press());
        assertEquals("2", row.getStatus());
        assertEquals("轻度高血压", row.getLevel());
        assertTrue(send(g -> new BPReportPresenter().intoData(g, row.getId())).value != null);
        for (String period : new String[]{"1", "2", "3"}) {
            BpDetailsBean trend = (BpDetailsBean) send(g -> new HomePresenter().getBpData(member, row.getId(), period, g)).value;
            assertArrayEquals(new String[]{"150"}, trend.getHigh());
        }

        send(g -> new ViewHistoryRPresenter().deleteViewHistoryR(row.getId(), "1", g));
        assertEquals(0, ((List<?>) send(g -> new ViewHistoryRPresenter().getViewHistoryRData(g, member, "0")).value).size());
        assertNull(send(g -> new BPReportPresenter().intoData(g, row.getId())).value);
        assertEquals("onBpDetailsFail", send(g -> new HomePresenter().getBpData(member, row.getId(), "1", g)).call);
    }

    @Test
    public void readingForUnknownMemberIsRefused() {
        Got got = send(g -> new AddBpPresenter().setBp(g, "99999", "120", "80", "70", "93"));
        assertEquals("onError", got.call);
        assertEquals("成员不存在", got.value);
    }

    @Test
    public void oneNetErrnoDecidesTheCallback() {
        db.insert("onenet_device", new Db.Row().with("id", "700001").with("imei", "860000000000001"));
        db.insert("onenet_point", new Db.Row().with("device_id", "700001").with("stream", "3200_0_5750")
                .with("at", "2020-01-01 10:00:00.000").with("value", "120080072"));

        Got known = send(g -> new HomePresenter().getOneNet_DevData("700001", g));
        assertEquals("700001", ((OneNetBean) known.value).getDevices().get(0).getId());
        Got unknown = send(g -> new HomePresenter().getOneNet_DevData("799999", g));
        assertEquals("OnSuccess", unknown.call);
        assertNull(unknown.value);
        assertEquals("获取失败", send(g -> new HomePresenter().getOneNet_DevData("", g)).value);
    }
}
