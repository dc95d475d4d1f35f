/*
 * Shows a code image, lets the user type the answer, and sends that answer to the QQLogin
 * component. It then reacts to QQLogin's check and refresh results. onCreate registers the
 * activity as QQLogin's code listener, wires the button and image clicks, and decodes the image
 * bytes passed under the CODE extra. The listener callbacks post their view changes through
 * runOnUiThread, so they may be called from any thread.
 */
package com.tencent.component.account.impl.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.component.account.R;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.login.platform.QQLogin;

public class QQCodeActivity extends Activity
  implements QQCodeListener
{
  private Button btnCode;
  private ImageView code;
  private EditText inputCode;

  /**
   * The button submits the typed text as bytes in the default charset. Tapping the image asks
   * QQLogin for a new image.
   */
  private View.OnClickListener onClick = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      int id = view.getId();
      if (id == R.id.btnCode)
        AccountRuntime.getComponent(QQLogin.class).confirmCode(QQCodeActivity.this.inputCode.getText().toString().getBytes());
      else if (id == R.id.code)
        AccountRuntime.getComponent(QQLogin.class).refreshCode();
    }
  }
  ;
  /**
   * Enables the submit button only while the input is non-empty. The null check covers text
   * changes before btnCode is assigned, because the watcher is attached first.
   */
  private TextWatcher mTextChangedListener = new TextWatcher()
  {
    public void afterTextChanged(Editable editable)
    {
      if (QQCodeActivity.this.btnCode == null)
        return;
      if (!TextUtils.isEmpty(editable.toString()))
      {
        QQCodeActivity.this.btnCode.setEnabled(true);
        return;
      }
      QQCodeActivity.this.btnCode.setEnabled(false);
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
    }
  };

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_qqcode);
    AccountRuntime.getComponent(QQLogin.class).setCodeListener(this);
    this.code = ((ImageView)findViewById(R.id.code));
    this.inputCode = ((EditText)findViewById(R.id.inputCode));
    this.inputCode.addTextChangedListener(this.mTextChangedListener);
    this.btnCode = ((Button)findViewById(R.id.btnCode));
    // Stays disabled until the watcher sees text.
    this.btnCode.setEnabled(false);
    this.btnCode.setOnClickListener(this.onClick);
    this.code.setOnClickListener(this.onClick);
    // The starting intent must carry the image bytes under CODE. Only OutOfMemoryError from
    // decoding is caught, and in that case the image view stays empty.
    byte[] codeData = getIntent().getExtras().getByteArray("CODE");
    try
    {
      // decodeByteArray returns null for data it cannot decode, which leaves the view without an
      // image.
      Bitmap bitmap = BitmapFactory.decodeByteArray(codeData, 0, codeData.length);
      this.code.setImageBitmap(bitmap);
      return;
    }
    catch (OutOfMemoryError error)
    {
      error.printStackTrace();
    }
  }

  /**
   * Any ret other than 2 closes the screen, whether the check passed or failed in some other way.
   */
  public void onImageCheck(final int ret, String message, String extra, final Bitmap bitmap)
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        // 2 means the code was wrong and a new image was delivered
        if (ret == 2)
        {
          QQCodeActivity.this.code.setImageBitmap(bitmap);
          QQCodeActivity.this.inputCode.setText("");
          return;
        }
        QQCodeActivity.this.finish();
      }
    });
  }

  /**
   * ret and message are ignored. A null bitmap clears the image.
   */
  public void onImageRefresh(int ret, String message, final Bitmap bitmap)
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        QQCodeActivity.this.code.setImageBitmap(bitmap);
      }
    });
  }
}
