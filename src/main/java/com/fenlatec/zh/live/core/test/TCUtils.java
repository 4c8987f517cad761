package com.fenlatec.zh.live.core.test;

public class TCUtils {

    /**
     * Length of a text in the units the live title limit counts: an ASCII character is 1, any other
     * (e.g. a Chinese character) is 3, as in UTF-8. A limit of 30 thus allows 10 Chinese characters.
     */
    public static int getCharacterNum(String content) {
        int num = 0;
        for (int i = 0; i < content.length(); i++) {
            num += content.charAt(i) < 0x80 ? 1 : 3;
        }
        return num;
    }
}
