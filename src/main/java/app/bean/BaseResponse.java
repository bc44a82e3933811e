package app.bean;

/** The common part of a module server reply, read by Gson: a result code and its message. */
public class BaseResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
