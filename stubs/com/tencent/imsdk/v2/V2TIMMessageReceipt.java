// Stand-in for the Tencent IM SDK (see V2TIMManager): a peer has read the logged-in user's messages. The
// in-process cloud sends no read receipts.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
