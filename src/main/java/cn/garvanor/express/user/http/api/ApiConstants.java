/*
 * Holds the 17 API ids, Api_id_001 to Api_id_017, that ResponseFactory.create compares with its
 * apiId argument to choose a response class. The fields are public static and not final, so
 * reassigning one changes which replies that comparison matches.
 */
package cn.garvanor.express.user.http.api;

public class ApiConstants {

    public static String apiId001 = "Api_id_001";
    public static String apiId002 = "Api_id_002";
    public static String apiId003 = "Api_id_003";
    public static String apiId004 = "Api_id_004";
    public static String apiId005 = "Api_id_005";
    public static String apiId006 = "Api_id_006";
    public static String apiId007 = "Api_id_007";
    public static String apiId008 = "Api_id_008";
    public static String apiId009 = "Api_id_009";
    public static String apiId010 = "Api_id_010";
    public static String apiId011 = "Api_id_011";
    public static String apiId012 = "Api_id_012";
    public static String apiId013 = "Api_id_013";
    public static String apiId014 = "Api_id_014";
    public static String apiId015 = "Api_id_015";
    public static String apiId016 = "Api_id_016";
    public static String apiId017 = "Api_id_017";
}
