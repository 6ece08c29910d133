/*
 * Turns a parsed JSON reply into the response object for one API: create compares apiId with the
 * ApiConstants ids in turn and builds the matching BaseResponse subclass from the JSON. Two ids
 * also trigger voice-file work through OrderDispatcher: a successful Api_id_004 reply renames the
 * voice file, and an Api_id_015 reply whose order has type 1 starts a ResponseRunnable thread. A
 * null JSON, an unknown id, or any exception during parsing or the side effects yields null.
 */
package cn.garvanor.express.user.http.api;

import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.core.http.api.response.BranchListResponse;
import cn.garvanor.express.user.core.http.api.response.CancelResponse;
import cn.garvanor.express.user.core.http.api.response.CommentResponse;
import cn.garvanor.express.user.core.http.api.response.ComplaintResponse;
import cn.garvanor.express.user.core.http.api.response.ContactCourierResponse;
import cn.garvanor.express.user.core.http.api.response.ExpressListResponse;
import cn.garvanor.express.user.core.http.api.response.ExpressStatusResponse;
import cn.garvanor.express.user.core.http.api.response.NoticeResponse;
import cn.garvanor.express.user.core.http.api.response.OrderDetailExtResponse;
import cn.garvanor.express.user.core.http.api.response.OrderListResponse;
import cn.garvanor.express.user.core.http.api.response.OrderShout;
import cn.garvanor.express.user.core.http.api.response.ScoreResponse;
import cn.garvanor.express.user.core.http.api.response.UserInfoResponse;
import cn.garvanor.express.user.core.http.api.response.DeleteResponse;
import cn.garvanor.express.user.core.http.api.response.UpdateResponse;
import cn.garvanor.express.user.core.http.api.response.BindResponse;
import cn.garvanor.express.user.core.http.api.response.VersionResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseFactory {
    /**
     * The return type is Object although only BaseResponse subclasses or null come back, so
     * callers cast to the type that matches the apiId they passed.
     */
    public static Object create(JSONObject json, String apiId) {
        BaseResponse baseResponse = null;
        try {
            // With a null JSON no branch runs, and null is returned without apiId being read.
            if (json != null) {
                // apiId.equals makes a null apiId throw NullPointerException, which the general
                // catch turns into a null result.
                if (apiId.equals(ApiConstants.apiId007)) {
                    baseResponse = new CommentResponse(json);
                } else if (apiId.equals(ApiConstants.apiId009)) {
                    baseResponse = new ExpressListResponse(json);
                } else if (apiId.equals(ApiConstants.apiId006)) {
                    baseResponse = new ScoreResponse(json);
                } else if (apiId.equals(ApiConstants.apiId008)) {
                    baseResponse = new OrderListResponse(json);
                } else if (apiId.equals(ApiConstants.apiId004)) {
                    baseResponse = new OrderShout(json);
                    // Runs after parsing, only for an accepted shout (a failed one keeps voice.amr
                    // for the retry). If the rename throws, the parsed response is discarded
                    // and null is returned.
                    if (baseResponse.getErrorCode() == 0) {
                        OrderDispatcher.renameVoiceFile(((OrderShout) baseResponse).getOrderNo());
                    }
                } else if (apiId.equals(ApiConstants.apiId005)) {
                    baseResponse = new ExpressStatusResponse(json);
                } else if (apiId.equals(ApiConstants.apiId001)) {
                    baseResponse = new UserInfoResponse(json);
                } else if (apiId.equals(ApiConstants.apiId002)) {
                    baseResponse = new DeleteResponse(json);
                } else if (apiId.equals(ApiConstants.apiId003)) {
                    baseResponse = new BindResponse(json);
                } else if (apiId.equals(ApiConstants.apiId010)) {
                    baseResponse = new ComplaintResponse(json);
                } else if (apiId.equals(ApiConstants.apiId011)) {
                    baseResponse = new CancelResponse(json);
                } else if (apiId.equals(ApiConstants.apiId012)) {
                    baseResponse = new NoticeResponse(json);
                } else if (apiId.equals(ApiConstants.apiId013)) {
                    baseResponse = new VersionResponse(json);
                } else if (apiId.equals(ApiConstants.apiId014)) {
                    baseResponse = new UpdateResponse(json);
                } else if (apiId.equals(ApiConstants.apiId015)) {
                    baseResponse = new OrderDetailExtResponse(json);
                    // a voice flag of 1 triggers a background voice download
                    // (the order is null when errcode is not 0: no download then)
                    if (((OrderDetailExtResponse) baseResponse).getOrder() != null
                            && ((OrderDetailExtResponse) baseResponse).getOrder().getOrderType() == 1) {
                        // The download runs on a new thread, so this method returns before it
                        // finishes.
                        new Thread(new ResponseRunnable(((OrderDetailExtResponse) baseResponse))).start();
                    }
                } else if (apiId.equals(ApiConstants.apiId016)) {
                    baseResponse = new ContactCourierResponse(json);
                }else if (apiId.equals(ApiConstants.apiId017)) {
                    baseResponse = new BranchListResponse(json);
                } else {
                    // All seventeen ids, Api_id_001 through Api_id_017, are handled above; any
                    // other string, including one that differs only in case, lands here.
                    baseResponse = null;
                }

            }

        } catch (JSONException e) {
            // A JSONException, such as a missing errcode, and any other exception are handled the
            // same way: the stack trace is printed and null replaces any response already built. A
            // caller therefore cannot tell a parse error from an unknown id.
            e.printStackTrace();
            baseResponse = null;
        } catch (Exception e) {
            e.printStackTrace();
            baseResponse = null;
        }
        return baseResponse;
    }
}
