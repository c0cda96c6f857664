package com.selsanix.buy.util;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.api.ApiUrls;

import java.util.Map;

/**
 * The value of a request's "data" param: the params as JSON, AES-encrypted.
 */
public class ParamSigner {

    public static String sign(Map<String, String> params) {
        return AesUtil.encrypt(ApiUrls.aesKey, ApiUrls.aesIv, JSON.toJSONString(params));
    }
}
