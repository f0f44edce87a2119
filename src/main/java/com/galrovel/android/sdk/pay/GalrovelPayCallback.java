package com.galrovel.android.sdk.pay;

/**
 * 支付结果回调
 */
public interface GalrovelPayCallback {
  /**
   * @param code
   *          支付结果：{@link GalrovelPay#SUCCESS}、{@link GalrovelPay#FAILED}、{@link GalrovelPay#CANCEL}、{@link GalrovelPay#NO_ALIPAY_PLUGIN}
   * @param consumePointNo
   *          本次交易的计费点ID
   * @param message
   *          结果说明
   */
  void callback(int code, String consumePointNo, String message);
}
