/*
 * Holds relative API paths as string templates and fills in their path or query parameters through
 * static helpers; callers join the result with a host elsewhere.
 */
package me.garsavio.Common.Network;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * <p>
 * Description: API URL paths.
 * </p>
 * */
public final class ApiUrls {
    // 订阅 v4
    private static final String GET_SUBSCRIBE_STATUS = "/api/v4/health_program/%s/get_subscribe_status/";
    // 沟通回诊
    private static final String QUERY_CLINIC_APPEND_PAY_INFO =  "/api/vip/paid_problem/payment_info/?user_type=ordinary";
    private static final String QUERY_CLINIC_TEXT_PAY_INFO =  "/api/vip/paid_problem/payment_info/";

    private static final String QUERY_DOCTOR_PAY_INFO = "/api/v4/to_doc_problem/payment_info/?type=%s&doctor_id=%s";

    // 订阅 v4
    public static String getSubscribeStatus(String serviceId) {
        // The service id is inserted without escaping, so "42" yields
        // "/api/v4/health_program/42/get_subscribe_status/".
        return String.format(Locale.getDefault(), GET_SUBSCRIBE_STATUS, serviceId);
    }

    public static String queryClinicAppendPayInfoUrl() {
        return QUERY_CLINIC_APPEND_PAY_INFO;
    }

    // 获取沟通补充问题单价和是否免费
    public static String queryClinicTextPayInfoUrl() {
        return QUERY_CLINIC_TEXT_PAY_INFO;
    }

    // 查询电话问诊和图文问诊价格
    public static String queryDoctorPhonePayInfoUrl(String doctorId) {
        // Both doctor queries share one template and differ only in the type value, "inquiry" here
        // and "graph" below. The id is URL-encoded first, so "a b" becomes doctor_id=a+b.
        return String.format(Locale.getDefault(), QUERY_DOCTOR_PAY_INFO, "inquiry", URLEncoder.encode(doctorId));
    }

    public static String queryDoctorTextPayInfoUrl(String doctorId) {
        return String.format(Locale.getDefault(), QUERY_DOCTOR_PAY_INFO, "graph", URLEncoder.encode(doctorId));
    }

}
