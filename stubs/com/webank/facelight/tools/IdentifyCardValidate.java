// Stand-in for the WeBank face-verification SDK's IdentifyCardValidate (not served by any
// registry): checks a Chinese resident ID number (18 characters: 17 digits and a digit or X, a
// real birth date, the ISO 7064 MOD 11-2 check character). Answers the number itself when it is
// valid, else a message saying what is wrong.
package com.webank.facelight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdentifyCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public String validate_effective(String idNum) {
        if (idNum == null || !idNum.matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位，前17位为数字，最后一位为数字或X";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idNum.substring(6, 14));
            if (birth.after(new Date())) {
                return "身份证号码的出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNum.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CHARS.charAt(sum % 11) != idNum.charAt(17)) {
            return "身份证号码校验位错误";
        }
        return idNum;
    }
}
