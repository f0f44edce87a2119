/*
 * Demo payment callback that shows a short toast for each known result code, prefixed with a
 * success, failure or cancel label and the message. Unknown codes show nothing, and the
 * missing-Alipay case ignores the message.
 */
package com.galrovel.android.sdk.pay;

import android.widget.Toast;

final class ToastPayCallback implements GalrovelPayCallback {
  final MainActivity activity;

  ToastPayCallback(final MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public final void callback(final int code, final String consumePointNo, final String message) {
    // Codes outside the four handled constants fall through silently.
    switch (code) {
    case GalrovelPay.SUCCESS:
      Toast.makeText(activity, "成功：" + message, Toast.LENGTH_SHORT).show();
      break;
    case GalrovelPay.FAILED:
      Toast.makeText(activity, "失败：" + message, Toast.LENGTH_SHORT).show();
      break;
    case GalrovelPay.CANCEL:
      Toast.makeText(activity, "取消：" + message, Toast.LENGTH_SHORT).show();
      break;
    case GalrovelPay.NO_ALIPAY_PLUGIN:
      Toast.makeText(activity, "没有安装支付宝插件", Toast.LENGTH_SHORT).show();
      break;
    }
  }
}
