package com.fenlatec.zh.net;

import lombok.Data;

/**
 * The server's reply: code is Constants.OK_CODE on success, data the payload.
 */
@Data
public class BaseResponse<T> {
    private String code;
    private String message;
    private T data;
}
