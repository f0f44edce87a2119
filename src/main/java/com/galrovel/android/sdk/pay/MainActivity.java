/*
 * Demo screen that initializes the SDK on creation and wires five buttons to start payments. Each
 * button's label is passed as the consume point ID and results are shown as toasts.
 */
package com.galrovel.android.sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.guanzhu.R;
import com.galrovel.android.sdk.offlinepay.libs.consume.PhoneInfo;

public class MainActivity extends Activity implements View.OnClickListener {
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Init runs before any click, so the carrier SDK is ready when pay is called.
    GalrovelPay.init(this);
    this.findViewById(R.id.button1).setOnClickListener(this);
    this.findViewById(R.id.Button01).setOnClickListener(this);
    this.findViewById(R.id.Button02).setOnClickListener(this);
    this.findViewById(R.id.Button03).setOnClickListener(this);
    this.findViewById(R.id.Button04).setOnClickListener(this);
  }

  public static void main(final String[] args) {}

  @Override
  public void onClick(final View v) {
    // Logs the detected carrier, which decides the payment route.
    Log.v("xxx", PhoneInfo.getCarrierName(this.getApplicationContext()));
    final Button clickedButton = (Button) v;
    // The label text is the consume point ID, so labels must match entries in the consume-info
    // file.
    GalrovelPay.pay(this, (String) clickedButton.getText(), new ToastPayCallback(this));
  }

}
