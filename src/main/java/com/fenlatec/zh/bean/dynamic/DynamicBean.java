/*
 * Empty Lombok data class; no getters or setters are generated.
 */
package com.fenlatec.zh.bean.dynamic;

import lombok.Data;

@Data
public class DynamicBean {
}
