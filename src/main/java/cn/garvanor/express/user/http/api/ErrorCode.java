/*
 * Holds integer status codes as public static, non-final fields. In the shown code only lastStatus
 * is written: HttpUtils sets it after each request, and ResponseFactory compares a reply's errcode
 * with 0, which is the value of both success and codeZero.
 */
package cn.garvanor.express.user.http.api;

public class ErrorCode {
    public static int success = 0;
    public static int serverError=500;
    public static int serviceUnavailable=501;
    public static int gatewayError=502;
    /**
     * This is initialised from success when the class loads, so it copies the value 0. As one
     * static field, it holds only the outcome of whichever request last set it.
     */
    public static int lastStatus=success;
    public static int unknownError=-1;
    public static int codeZero=0;
    public static int codeOne=1;
    public static int codeTwo=2;
    public static int paramError=10001;
    public static int tokenError=10002;
    public static int signError=10003;
    public static int timeoutError=10004;
    public static int loginError=11001;
    public static int passwordError=11002;
    public static int accountError=11003;
    public static int bindError=11004;
    public static int orderError=11005;
    public static int paymentError=11006;
    public static int addressError=12001;
    public static int courierError=12002;
    public static int expressError=13001;
    public static int trackingError=13002;
    public static int uploadError=13003;
    public static int shopError=20001;
    public static int goodsError=20002;
    public static int couponError=20003;
    public static int inviteError=20004;
    public static int messageError=20005;
    public static int notifyError=20006;
    public static int serviceError=20007;
    public static int versionError=20008;
    public static int appError=21001;

}
