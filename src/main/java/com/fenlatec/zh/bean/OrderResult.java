/*
 * Holds six payment order strings, kept in their snake_case and lowercase names, with Lombok
 * accessors.
 */
package com.fenlatec.zh.bean;

import lombok.Data;

@Data
public class OrderResult {
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;
}
