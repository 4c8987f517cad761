/*
 * Empty Lombok @Data class without fields or accessors.
 */
package com.fenlatec.zh.bean.home;

import lombok.Data;

@Data
public class UserInfoBean {
}
