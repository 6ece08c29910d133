/*
 * Base class for parsed API replies: its constructor takes the numeric code from the required
 * errcode string through DialogUtils.parseInt, and the optional errmsg.
 */
package cn.garvanor.express.user.http.api;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.garvanor.express.user.util.DialogUtils;

public class BaseResponse implements Serializable {
    protected int errorCode;
    private String errorMessage;

    public BaseResponse(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException if errcode is absent, and ResponseFactory turns that into
        // a null result.
        errorCode = DialogUtils.parseInt(jsonObject.getString("errcode"));
        // Without errmsg, getErrorMessage returns null.
        if (jsonObject.has("errmsg")) {
            errorMessage = jsonObject.getString("errmsg");
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
