/*
 * Holds province, city, organization and IP strings, with Lombok accessors and equality.
 */
package com.fenlatec.zh.bean;

import lombok.Data;

@Data
public class CityInfo {
    private String province;
    private String city;
    private String organization;
    private String ip;
}
