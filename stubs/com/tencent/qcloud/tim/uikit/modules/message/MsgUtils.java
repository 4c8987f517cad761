// Stand-in for TUIKit's app-customised message-type lists (see com.tencent.qcloud.tim.uikit.TUIKit): the
// CustomMessage "type" values shown as plain text, as a one-line notice with a click, and as a two-line
// notice with a click. The values are the stand-in's choice: none of the types the chat list
// tests before or after them ("9", "7", "8", "126", "127", "105", "109", "113", "118", "122", "3", "136").
package com.tencent.qcloud.tim.uikit.modules.message;

public class MsgUtils {
    public static final String[] textType = {"1", "2"};
    public static final String[] singLineHasClick = {"4", "5", "6"};
    public static final String[] twoLineHasClick = {"10", "11"};
}
