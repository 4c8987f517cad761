/*
 * Holds one facePhoto string, with Lombok-generated getter, setter and equality.
 */
package com.fenlatec.zh.base;

import lombok.Data;

@Data
public class FacePhoto {
    private String facePhoto;
}
