/*
 * Empty data class; @Data yields just equals, hashCode and toString.
 */
package com.fenlatec.zh.bean.mine;

import lombok.Data;

@Data
public class UserTagData {
}
