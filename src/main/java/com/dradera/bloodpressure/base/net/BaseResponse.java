/*
 * Holds one parsed reply. code and msg belong to the app's own server, errno and error to OneNet,
 * and content holds the payload of either. RequestManager.parse fills only the pair that matches
 * the reply's shape, so the other pair keeps 0 and null.
 */
package com.dradera.bloodpressure.base.net;

/**
 * 服务器回复 {code,msg,content}；OneNet 回复 {errno,error,data}，data 放在 content
 */
public class BaseResponse {

    private int code;
    private String msg;
    private Object content;
    private int errno;
    private String error;

    public BaseResponse() {
    }

    /**
     * Used for failures raised on the client; RequestManager passes -1 and a message.
     */
    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
