/*
 * Stand-in for China Telecom's game payment SDK: the listener EgamePay answers through.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
  void paySuccess(Map params);

  void payFailed(Map params, int errorCode);

  void payCancel(Map params);
}
