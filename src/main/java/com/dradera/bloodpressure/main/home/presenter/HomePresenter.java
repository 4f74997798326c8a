/*
 * Turns home-screen actions into requests sent through the inherited requestManager, and maps each
 * reply to a callback on the viewer the caller passes in. The OneNet methods judge a reply by its
 * errno, where 0 is success. Each has an ECG twin that parses and maps results the same way but
 * uses requestManager's ECG send method. The other methods judge a reply by its code, where 200 is
 * success. When onRequestError fires, most methods report a fixed message, and when the server
 * rejects a request, most pass on the server's msg.
 */
package com.dradera.bloodpressure.main.home.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.main.home.bean.BpDetailsBean;
import com.dradera.bloodpressure.main.home.bean.DeviceInfoBean;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.GetBpBean;
import com.dradera.bloodpressure.main.home.bean.GetEcgBean;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;
import com.dradera.bloodpressure.main.home.iviewer.IAddGuanLianViewer;
import com.dradera.bloodpressure.main.home.iviewer.IAddUpdateViewer;
import com.dradera.bloodpressure.main.home.iviewer.IBpDetailsViewer;
import com.dradera.bloodpressure.main.home.iviewer.IBpViewer;
import com.dradera.bloodpressure.main.home.iviewer.IEcgViewer;
import com.dradera.bloodpressure.main.home.iviewer.IHomePageViewer;
import com.dradera.bloodpressure.main.home.iviewer.IOneNetViewer;
import com.dradera.bloodpressure.request.home.AddGuanLianRequest;
import com.dradera.bloodpressure.request.home.BpZheXianRequest;
import com.dradera.bloodpressure.request.home.DeviceRequest;
import com.dradera.bloodpressure.request.home.DeviceUpdateRequest;
import com.dradera.bloodpressure.request.home.EcgsRequest;
import com.dradera.bloodpressure.request.home.GetBpRequest;
import com.dradera.bloodpressure.request.home.GetEcgsRequest;
import com.dradera.bloodpressure.request.home.GetHomeDeviceListRequest;
import com.dradera.bloodpressure.request.home.GetMemberListRequest;
import com.dradera.bloodpressure.request.home.NewDeviceDelRequest;
import com.dradera.bloodpressure.request.home.NewDeviceUpdateRequest;
import com.dradera.bloodpressure.request.home.OneNetRequest;
import com.dradera.bloodpressure.request.home.OneNetExecuteRequest;
import com.dradera.bloodpressure.request.home.XDBluetoothRequest;
import com.dradera.bloodpressure.request.home.XYBluetoothRequest;
import com.dradera.bloodpressure.request.home.XYDynamRequest;

import java.util.ArrayList;

/**
 * Has no fields of its own. Each method builds a fresh request and an anonymous listener that
 * holds its viewer, so concurrent calls share no state beyond requestManager.
 */
public class HomePresenter extends BasePresenter {
    /**
     * Looks up a device by id. Errno 0 passes the parsed OneNetBean. Errno 3 calls OnSuccess(null)
     * rather than a failure callback, so the viewer must handle null as a separate outcome. Any
     * other errno calls OnFail with a fixed message.
     */
    public void getOneNet_DevData(String DevId, final IOneNetViewer viewer) {
        // The request carries only the device id; the IMEI and stream id arguments are null.
        requestManager.sendGetRequest(new OneNetRequest(DevId, null,null), OneNetBean.class, new OnRequestListener() {
            @Override//请求成功调用此方法
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (0 == response.getErrno()) {
                    viewer.OnSuccess((OneNetBean) response.getContent());
                }else {
                    if (3 == response.getErrno()){
                        viewer.OnSuccess(null);
                    }
                    else {
                        viewer.OnFail("获取失败");
                    }

                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.OnFail("网络异常");
            }
        });
    }

    /**
     * Has the same shape as getOneNet_DevData, but is keyed by IMEI and parses OneNetByIMEIBean.
     * Here errno 1, not 3, is the value that gives a null success.
     */
    public void getOneNet_ImeiData(String IMEI, final IOneNetViewer viewer) {
        requestManager.sendGetRequest(new OneNetRequest(null, IMEI,null), OneNetByIMEIBean.class,  new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (0 == response.getErrno()) {
                    viewer.OnSuccessImei((OneNetByIMEIBean) response.getContent());
                } else {
                     if (1== response.getErrno()){
                         viewer.OnSuccessImei(null);
                    } else {
                         viewer.OnFail("获取失败");
                     }

                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.OnFail("网络异常");
            }
        });
    }

    /**
     * Parses and maps callbacks exactly as getOneNet_ImeiData does and differs only in using
     * sendGetRequestECG, so a change to one usually belongs in both.
     */
    public void getOneNet_ImeiDataECG(String IMEI, final IOneNetViewer viewer) {
        requestManager.sendGetRequestECG(new OneNetRequest(null, IMEI,null), OneNetByIMEIBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (0 == response.getErrno()) {
                    viewer.OnSuccessImei((OneNetByIMEIBean) response.getContent());
                } else {
                    if (1== response.getErrno()){
                        viewer.OnSuccessImei(null);
                    } else {
                        viewer.OnFail("获取失败");
                    }

                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.OnFail("网络异常");
            }
        });
    }

    /**
     * Reads one data stream of a device; deadTime goes into the four-argument OneNetRequest. flag
     * picks both the parse class and the callbacks. With flag 5505, the reply is parsed as
     * OneNetStreamId5505Bean and success calls OnSuccessStreamId5505. With 5500, it is parsed as
     * OneNetStreamIdBean and calls OnSuccessStreamId5500 or OnFail5500. With 5750, it calls
     * OnSuccessStreamId or the generic OnFail.
     */
    public void getOneNet_DevDataStream(String devId, String streamdId, final int deadTime, final int flag,final IOneNetViewer viewer) {
        requestManager.sendGetRequest(new OneNetRequest(devId, null,streamdId, deadTime), flag == 5505 ? OneNetStreamId5505Bean.class : OneNetStreamIdBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (0 == response.getErrno()) {
                    if (flag == 5750) {
                        viewer.OnSuccessStreamId((OneNetStreamIdBean) response.getContent());
                    } else if (flag == 5500){
                        viewer.OnSuccessStreamId5500((OneNetStreamIdBean) response.getContent());
                    }else {
                        viewer.OnSuccessStreamId5505((OneNetStreamId5505Bean) response.getContent());
                    }
                }else {
                    // A non-zero errno uses the failure callback for the flag. onRequestError
                    // below always calls the generic OnFail, whatever the flag.
                    if (flag == 5750) {
                        viewer.OnFail("获取失败");
                    } else if(flag == 5500){
                        viewer.OnFail5500();
                    }else {
                        viewer.OnFail5505();
                    }
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                    viewer.OnFail("网络异常");
                }
        });
    }

    /**
     * Works like getOneNet_DevDataStream, but is sent with sendGetRequestECG; flag values select
     * classes and callbacks the same way.
     */
    public void getOneNet_DevDataStreamECG(String devId, String streamdId, final int deadTime, final int flag,final IOneNetViewer viewer) {
        requestManager.sendGetRequestECG(new OneNetRequest(devId, null,streamdId, deadTime), flag == 5505 ? OneNetStreamId5505Bean.class : OneNetStreamIdBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (0 == response.getErrno()) {
                    if (flag == 5750) {
                        viewer.OnSuccessStreamId((OneNetStreamIdBean) response.getContent());
                    } else if (flag == 5500){
                        viewer.OnSuccessStreamId5500((OneNetStreamIdBean) response.getContent());
                    }else {
                        viewer.OnSuccessStreamId5505((OneNetStreamId5505Bean) response.getContent());
                    }
                }else {
                    if (flag == 5750) {
                        viewer.OnFail("获取失败");
                    } else if(flag == 5500){
                        viewer.OnFail5500();
                    }else {
                        viewer.OnFail5505();
                    }
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.OnFail("网络异常");
            }
        });
    }

    /**
     * Sends a OneNet execute command for the given object, instance and resource, with timeout and
     * args passed as strings. null is given as the parse class, and the reply content is never
     * read.
     */
    public void postOneNet_Update(String imei, String obj_id, String obj_inst_id,String res_id,String timeout,String args,final IOneNetViewer viewer) {
        requestManager.sendPostRequest(new OneNetExecuteRequest(imei, obj_id,obj_inst_id, res_id,timeout,args), null, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (0 == response.getErrno()) {
                    // On errno 0, the viewer gets the reply's error field rather than any content.
                    viewer.OnSuccessUpdate(response.getError());
                }else {
                    viewer.OnFail("操作失败");
                }

            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                // onRequestError and a non-zero errno give the same message, so the viewer cannot
                // tell them apart.
                viewer.OnFail("操作失败");
            }
        });
    }

    /**
     * Works like postOneNet_Update, but is sent with sendPostRequestECG.
     */
    public void postOneNet_UpdateECG(String imei, String obj_id, String obj_inst_id,String res_id,String timeout,String args,final IOneNetViewer viewer) {
        requestManager.sendPostRequestECG(new OneNetExecuteRequest(imei, obj_id,obj_inst_id, res_id,timeout,args), null, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (0 == response.getErrno()) {
                    viewer.OnSuccessUpdate(response.getError());
                }else {
                    viewer.OnFail("操作失败");
                }

            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.OnFail("操作失败");
            }
        });
    }

    /**
     * MemberInfo.class is passed, but the content is cast to ArrayList, so this request's content
     * must arrive as a list. A non-null content of any other type throws ClassCastException here.
     */
    public void getMemberList(String userId, final IHomePageViewer viewer) {
        requestManager.sendRequest(new GetMemberListRequest(userId), MemberInfo.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onGetMemberList((ArrayList) response.getContent());
                } else {
                    // A non-200 code becomes an empty list rather than an error, so onError is
                    // reached only from onRequestError.
                    viewer.onGetMemberList(new ArrayList<>());
                }
            }
        });
    }

    /**
     * All three failure paths call onDeviceSuccess(null): onRequestError, a non-200 code, and a
     * 200 reply with no content. The viewer must null-check the result, because no error callback
     * is used.
     */
    public void getDevice(String uid, final IHomePageViewer viewer) {
        requestManager.sendRequest(new DeviceRequest(uid), DeviceInfoBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onDeviceSuccess(null);
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()&&response.getContent()!=null) {
                    viewer.onDeviceSuccess((DeviceInfoBean) response.getContent());
                } else {
                    viewer.onDeviceSuccess(null);
                }
            }
        });
    }

    /**
     * Saves the monitor, ECG and IMEI values for a user. Both a 200 and any other code hand the
     * server's msg to the viewer, so only the choice of callback tells success from failure.
     */
    public void addupdateDevice(String uid, String bpmonitor, String ecg, String imei, final IAddUpdateViewer viewer) {
        requestManager.sendRequest(new DeviceUpdateRequest(uid, bpmonitor, ecg, imei), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onAddUpdateFail("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onAddUpdateSuccess(response.getMsg());
                } else {
                    viewer.onAddUpdateFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 200 gives the details and 202 (no data) the fail callback; any other code reaches the viewer
     * as an error with the server's msg.
     */
    public void getBpData(String uid, String id, String type, final IBpDetailsViewer viewer) {
        requestManager.sendRequest(new BpZheXianRequest(uid, id, type), BpDetailsBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                // onRequestError also ends in onError, but with a fixed message instead of a
                // server msg.
                viewer.onError("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onBpDetailsSuccess((BpDetailsBean) response.getContent());
                } else if (202 == response.getCode()) {
                    viewer.onBpDetailsFail(response.getMsg());
                } else {
                    viewer.onError(response.getMsg());
                }
            }
        });
    }

    /**
     * heart_rate and heart are handed to EcgsRequest as given. On success the viewer receives the
     * server msg, not parsed content.
     */
    public void addEcgData(String uid, String heart_rate, String heart, final IEcgViewer viewer) {
        requestManager.sendRequest(new EcgsRequest(uid, heart_rate, heart), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onSeccessAddEcg(response.getMsg());
                } else {
                    // A non-200 reply reuses onError, the same callback that onRequestError uses.
                    viewer.onError(response.getMsg());
                }
            }
        });
    }

    /**
     * Fetches ECG records by id. Code 200 passes the parsed GetEcgBean, and every other outcome
     * goes to onError.
     */
    public void getEcgData(String id, final IEcgViewer viewer) {
        requestManager.sendRequest(new GetEcgsRequest(id), GetEcgBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onSeccessGetEcg((GetEcgBean) response.getContent());
                } else {
                    viewer.onError(response.getMsg());
                }
            }
        });
    }

    /**
     * Blood-pressure records follow the same pattern: code 200 passes the GetBpBean, and other
     * codes pass the server msg to onFailBp.
     */
    public void getBps(String id, final IBpViewer viewer) {
        requestManager.sendRequest(new GetBpRequest(id), GetBpBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFailBp("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onSeccessBp((GetBpBean) response.getContent());
                } else {
                    viewer.onFailBp(response.getMsg());
                }
            }
        });
    }

    /**
     * Sends dev_id and a string value. String is the parse class, so on 200 the content is cast to
     * String. A server rejection goes to onFailBluetooth, but onRequestError calls onFailBp, a
     * different callback on the same viewer.
     */
    public void getXYBluetooth(String dev_id, String value, final IBpViewer viewer) {
        requestManager.sendRequest(new XYBluetoothRequest(dev_id, value), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFailBp("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onSeccessBluetooth((String) response.getContent());
                } else {
                    viewer.onFailBluetooth(response.getMsg());
                }
            }
        });
    }

    /**
     * Sends uid, device, time and type, and never reads the reply content. Code 200 calls
     * OnSuccessDynamicMonitor. Any other code reuses OnFail5500, the callback the 5500 stream path
     * uses for failure.
     */
    public void getDynamicMonitor(String uid, String dev_id, String time, String type, final IOneNetViewer viewer) {
        requestManager.sendRequest(new XYDynamRequest(uid, dev_id, time, type), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.OnFail("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.OnSuccessDynamicMonitor();
                } else {
                    viewer.OnFail5500();
                }
            }
        });
    }

    /**
     * Has the same request and parse shape as getXYBluetooth, but here both onRequestError and a
     * server rejection go to onFailBluetooth.
     */
    public void getXDBluetooth(String dev_id, String value, final IEcgViewer viewer) {
        requestManager.sendRequest(new XDBluetoothRequest(dev_id, value), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFailBluetooth("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onSeccessBluetooth((String) response.getContent());
                } else {
                    viewer.onFailBluetooth(response.getMsg());
                }
            }
        });
    }

    /**
     * Sends id, status and users_family_id. Success and rejection both pass the server msg; only
     * onRequestError uses a fixed message.
     */
    public void addGuanLian(String id, String status, String users_family_id, final IAddGuanLianViewer viewer) {
        requestManager.sendRequest(new AddGuanLianRequest(id, status, users_family_id), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFail("网络异常");
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onSuccess(response.getMsg());
                } else {
                    viewer.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * All values, including the type and id, are passed as strings.
     */
    public void updateNewDevice(String uid,String type,String ecg,String imei,String id,final IAddUpdateViewer viewer) {
        requestManager.sendRequest(new NewDeviceUpdateRequest(uid, type, ecg, imei, id), String.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    viewer.onAddUpdateSuccess(response.getMsg());
                } else {
                    // Callbacks match addupdateDevice: both server outcomes carry the server msg,
                    // and onRequestError carries a fixed message.
                    viewer.onAddUpdateFail(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onAddUpdateFail("网络异常");
            }
        });
    }

    /**
     * Deletes the device with the given id for a user. Results go to onDelSuccess or onDelFail, on
     * the same viewer type used for add and update.
     */
    public void deleteNewDevice(String uid,String id,final IAddUpdateViewer viewer) {
        requestManager.sendRequest(new NewDeviceDelRequest(uid, id), String.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {//删除请求成功
                if (200 == response.getCode()) {
                    viewer.onDelSuccess(response.getMsg());
                } else {
                    viewer.onDelFail(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {//删除请求失败
                viewer.onDelFail("网络异常");
            }
        });

    }

    /**
     * Loads the device list for one member. The user id is read from the BpApplication singleton
     * when the request is built, not taken as a parameter.
     */
    public void getHomeDeviceList(String member, final IHomePageViewer viewer) {
        requestManager.sendRequest(new GetHomeDeviceListRequest(BpApplication.getInstance().getLoginUserId(),member), DeviceListInfo.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {

                viewer.onError(response.getMsg());

            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                if (200 == response.getCode()) {
                    // The check below depends on the text form of the content containing "code";
                    // no content reads as "null" and reaches the viewer as null.
                    String str = String.valueOf(response.getContent());
                    Log.i("devuser", "onRequestSuccessful: "+str);
                    // A wrapped reply carries its own code/item; an empty item, or a text that is
                    // no such reply, means no devices
                    if(str.contains("code")){
                        // The text is reparsed as the wrapper, and the viewer receives its item
                        // (such content is text, never a DeviceListInfo).
                        ReceiverDate receiverDate = null;
                        try {
                            // Gson fills ReceiverDate by field name, so the text must use the keys
                            // code, msg and item. For example,
                            // {"code":"200","msg":"ok","item":{...}} gives a non-null item, which
                            // is passed on. {"code":"200","item":null} leaves item null, and the
                            // viewer gets a new, empty DeviceListInfo.
                            receiverDate = new Gson().fromJson(str,ReceiverDate.class);
                        } catch (JsonSyntaxException e) {
                            // not JSON: no devices
                        }
                        if (receiverDate != null && receiverDate.getItem()!=null){
                            viewer.onHomeDeviceList(receiverDate.getItem());
                        }else {
                            viewer.onHomeDeviceList(new DeviceListInfo());
                        }
                    }else {
                        // Text without "code" means the content is taken as an already parsed
                        // DeviceListInfo and is passed on as is.
                        viewer.onHomeDeviceList((DeviceListInfo) response.getContent());
                    }
                } else {
                    // A non-200 code also gives a new DeviceListInfo, not null.
                    viewer.onHomeDeviceList(new DeviceListInfo());
                }
            }
        });
    }

    /**
     * Holds the {code, msg, item} shape used only to reparse the text content in
     * getHomeDeviceList. code and msg are filled but never read there; only item reaches the
     * viewer.
     */
    public class ReceiverDate{
        String code;
        String msg;
        DeviceListInfo item;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DeviceListInfo getItem() {
            return item;
        }

        public void setItem(DeviceListInfo item) {
            this.item = item;
        }
    }
}
