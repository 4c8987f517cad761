/*
 * Empty data class; Lombok @Data adds only equality and toString.
 */
package com.fenlatec.zh.bean;

import lombok.Data;

@Data
public class FirstMsg {
}
