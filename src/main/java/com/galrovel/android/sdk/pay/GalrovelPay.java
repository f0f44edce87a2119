/*
 * Entry point for starting a payment and for SDK initialization. It requires GalrovelActivity to
 * be the launcher activity and checks that the consume-info asset holds the requested point. It
 * then records the request time and routes the payment by SIM state and carrier name to the CMCC,
 * Unicom or Egame path. Each path reports through the caller's callback, and init prepares the
 * carrier SDK that pay will use.
 */
package com.galrovel.android.sdk.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.galrovel.android.sdk.offlinepay.libs.consume.ConsumeInfo;
import com.galrovel.android.sdk.offlinepay.libs.consume.ConsumeInfoParser;
import com.galrovel.android.sdk.offlinepay.libs.consume.PhoneInfo;
import com.galrovel.android.sdk.offlinepay.libs.consume.SimCardChecker;
import com.galrovel.android.sdk.pay.mobile.MobilePay;
import com.galrovel.android.sdk.pay.unicom.UnicomPay;
import com.galrovel.android.sdk.pay.util.NetworkUtils;
import com.galrovel.android.sdk.pay.util.PayPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有支付内容最外层入口
 */
public class GalrovelPay {
  /** 支付成功 */
  public static final int SUCCESS = 1;

  /** 支付失败 */
  public static final int FAILED = 0;

  /** 支付取消 */
  public static final int CANCEL = 2;

  /** 没有安装支付宝 */
  public static final int NO_ALIPAY_PLUGIN = 7;

  /**
   * Sentinel order ID passed for offline payments; ReportService drops orders carrying this ID
   * instead of uploading them.
   */
  public static final String OFF_LINE_ORDERID = "-1";

  public static final int PAY_TYPE_SMS = 2;
  public static final int PAY_TYPE_ALIPAY = 3;
  public static final int PAY_TYPE_YEEP_PHONE = 4;
  public static final int PAY_TYPE_MM = 5;
  public static final int PAY_TYPE_SP_CMCC = 6;
  public static final int PAY_TYPE_SP_CU = 7;
  public static final int PAY_TYPE_YEEP_GAME_CARD = 8;
  public static final int PAY_TYPE_UNION_PAY = 10;
  public static final int PAY_TYPE_SKY_PAY = 11;
  public static final int PAY_TYPE_SP_TELE = 12;

  /**
   * 游戏最外层的支付方法<br>
   * 该方法发起一次支付请求
   * 
   * @param activity
   *          调用支付的Activity<strong>实例</strong>
   * @param consumePointNo
   *          本次交易的计费点ID
   * @param callback
   *          支付结果回调
   */
  public static void pay(final Activity activity, final String consumePointNo, final GalrovelPayCallback callback) {
    final PackageManager pm = activity.getPackageManager();
    final Intent launchIntent = pm.getLaunchIntentForPackage(activity.getPackageName());
    final ComponentName componentName = launchIntent.getComponent();
    final String launchActivityName = componentName.getClassName();
    // The exact class-name match means a subclass or a different launcher activity is rejected.
    final boolean isGalrovelLauncher = launchActivityName.equals("com.galrovel.android.sdk.pay.GalrovelActivity");
    if (!isGalrovelLauncher) {
      throw new RuntimeException("请配置启动activity为：com.galrovel.android.sdk.pay.GalrovelActivity");
    }

    /**
     * 检查ZPlayConsumeInfo.xml是否可用且包含该计费点
     */
    final int fileCheck = ConsumeInfoParser.checkConsumeInfoFile(activity, consumePointNo);
    // Codes are 0 usable, 1 missing file, 2 invalid file, 3 unknown consume point; any other code
    // returns silently, and none of these early returns invoke the callback.
    switch (fileCheck) {
    case 0:
      break;
    case 1:
      Toast.makeText(activity, "assets下没有ZPlayConsumeInfo.xml文件，请联系商务人员获取", Toast.LENGTH_SHORT).show();
      return;
    case 2:
      Toast.makeText(activity, "assets下的ZPlayConsumeInfo.xml文件不合法，请联系商务人员获取对应版本", Toast.LENGTH_SHORT).show();
      return;
    case 3:
      Toast.makeText(activity, "计费文件中没有该计费点，请保证计费文件与计费点配置相匹配", Toast.LENGTH_SHORT).show();
      System.err.println("计费文件中没有该计费点，请保证计费文件与计费点配置相匹配");
      return;
    default:
      return;
    }

    /**
     * 所有公共的支付数据记录
     */
    {
      // The request time is saved before routing, so it is recorded even when the payment then
      // fails.
      PayPrefs.saveLastPayRequestTime(activity);
    }

    // Without a ready SIM only the CMCC path is tried, and only when a network is available; both
    // outcomes return here.
    if (!PhoneInfo.isSimReady(activity)) {
      if (NetworkUtils.isNetworkAvailable(activity)) {
        if (SimCardChecker.isCmccDevice(activity)) {
          if (ConsumeInfoParser.hasCmccId(activity, consumePointNo)) {
            MobilePay.startPayment(activity, ConsumeInfoParser.findConsumeInfo(activity, consumePointNo).getMoney(), OFF_LINE_ORDERID, consumePointNo, callback);
          } else {
            callback.callback(FAILED, consumePointNo, "支付失败，没有移动短代配置");
          }
        } else {
          callback.callback(FAILED, consumePointNo, "支付失败，不支持移动设备计费");
        }
        return;
      }
      callback.callback(FAILED, consumePointNo, "没有取到sim卡信息，而且没有网络，支付失败");
      return;
    }

    // The carrier name is compared with "CMCC", "CU" and "CT"; any other value matches none of the
    // blocks below and the callback is never called.
    final String carrierInfo = PhoneInfo.getCarrierName(activity);
    
    final String pointPrice = ConsumeInfoParser.findConsumeInfo(activity, consumePointNo).getMoney();

    if (carrierInfo.equals("CMCC")) {
      if (SimCardChecker.isCmccDevice(activity)) {
        if (ConsumeInfoParser.hasCmccId(activity, consumePointNo)) {
          MobilePay.startPayment(activity, pointPrice, OFF_LINE_ORDERID, consumePointNo, callback);
        } else {
          callback.callback(FAILED, consumePointNo, "支付失败，没有移动短代配置");
        }
      } else {
        callback.callback(FAILED, consumePointNo, "支付失败，不支持移动设备计费");
      }
    }
    if (carrierInfo.equals("CU")) {
      if (SimCardChecker.isCuDevice(activity)) {
        if (ConsumeInfoParser.hasWoId(activity, consumePointNo)) {
          UnicomPay.startPayment(activity, pointPrice, OFF_LINE_ORDERID, consumePointNo, callback);
        } else {
          // A missing Wo store configuration is reported as CANCEL, unlike the other configuration
          // gaps, which report FAILED.
          callback.callback(CANCEL, consumePointNo, "支付失败，没有联通沃商店的配置");
        }
      } else {
        callback.callback(FAILED, consumePointNo, "支付失败，配置为不支持联通设备支付");
      }

    }

    if (carrierInfo.equals("CT")) {
      if (SimCardChecker.isCtDevice(activity)) {
        if (ConsumeInfoParser.hasTeleId(activity, consumePointNo)) {
          final String productId = ConsumeInfoParser.findConsumeInfo(activity, consumePointNo).getTeleId();
          // The description is used as a format template with the price as a float; for a "%.2f"
          // placeholder, a money string of "2" yields "2.00". A non-numeric price throws
          // NumberFormatException.
          final String productDesc = String.format(ConsumeInfoParser.findConsumeInfo(activity, consumePointNo).getDesc(), Float.parseFloat(pointPrice));
          final Map<String, String> params = new HashMap<String, String>();
          params.put("toolsAlias", productId);
          params.put("toolsDesc", productDesc);
          // The adapter receives the point and price so it can translate the Egame result into the
          // caller's callback.
          EgamePay.pay(activity, params, new EgamePayAdapter(activity, consumePointNo, pointPrice, callback));
        } else {
          callback.callback(FAILED, consumePointNo, "支付失败，该计费点没有电信配置");
        }
      } else {
        callback.callback(FAILED, consumePointNo, "支付失败，不支持电信支付方式");
      }
    }
  }

  /**
   * Uses the first consume entry's game name, company and phone for the CMCC game SDK.
   */
  private static void initGame(final Activity activity) {
    final ConsumeInfo curCon = ConsumeInfoParser.getFirstConsumeInfo(activity);
    GameInterface.initializeApp(activity, curCon.getGameName(), curCon.getCompany(), curCon.getPhone(), null, null);
  }

  /**
   * 初始化sdk
   * 
   * @param activity
   *          调用支付的Activity<b>实例</b>
   */
  public static void init(final Activity activity) {
    // Mirrors pay's routing: no SIM with network initializes the CMCC SDK; otherwise the carrier
    // decides, with CMCC initializing the game SDK, CT initializing Egame, and CU getting nothing
    // here.
    if (!PhoneInfo.isSimReady(activity) && NetworkUtils.isNetworkAvailable(activity)) {
      initGame(activity);
    } else {
      if (PhoneInfo.getCarrierName(activity).equals("CMCC")) {
        initGame(activity);
      }
      if (PhoneInfo.getCarrierName(activity).equals("CT")) {
        EgamePay.init(activity);
      }
    }

  }
}
