package com.obmetro.sdk.response;

/**
 * The answer classes' common base; the answer's code and msg are read by ApiRequest.
 */
public class BaseResponse {
}
