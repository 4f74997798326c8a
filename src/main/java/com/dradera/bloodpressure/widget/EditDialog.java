/*
 * Dialog with a title, an editable message field and one, two or three button modes. The text,
 * listener, count and cancel setters only store values; show() or showUpdateDiaog() copies them
 * into the views just before displaying, so those setters must be called first. The button
 * background setters are the exception and act on the views at once. show() keeps the left button
 * in single-button mode, while showUpdateDiaog() keeps the right one. The back key is swallowed
 * unless setCancelable(true) was called, and dismiss hides the soft keyboard before closing.
 */
package com.dradera.bloodpressure.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;

public class EditDialog extends Dialog {
    /**
     * Kept so dismiss can look up the input method service.
     */
    private Context context;
    private TextView leftBtn;
    private TextView rightBtn;
    private TextView titleTv;
    private TextView integralTv;
    private EditText msgT;

    private String titleText;
    private String bottomText;
    /**
     * Default left label; the right label has no default and stays null unless setrightBtnText is
     * called.
     */
    private String leftText = "取消";
    private String rightText;
    private String integralText;


    /**
     * Title background resource; only values above 0 are applied, so 0 means none.
     */
    private int resId;
    /**
     * String resource for the message, used only when no string message was set and the id is
     * non-zero.
     */
    private int msgId;
    private String msg;
    /**
     * 1 means a single button, 3 means both buttons, and any other value falls through to the
     * two-button layout.
     */
    private int btnCount = 2;
    /**
     * The left button's layout params from before single-button mode replaced them, so a later
     * two-button show() can put them back.
     */
    private LinearLayout.LayoutParams leftLp;
    /**
     * False by default, so the back key does not close the dialog until a caller allows it.
     */
    private boolean isCancelable = false;

    private View.OnClickListener leftonClickListener;
    private View.OnClickListener rightonClickListener;
    private View.OnClickListener bottomonClickListener;

    public EditDialog(Context context, View.OnClickListener leftBtnOnClickListener, View.OnClickListener rightBtnOnClickListener) {
        // Views are looked up right after the content view is set, which lets the background
        // setters work before the dialog is shown.
        super(context, R.style.dialog);
        this.context = context;
        this.leftonClickListener = leftBtnOnClickListener;
        this.rightonClickListener = rightBtnOnClickListener;
        setContentView(R.layout.dialog_edit);
        setCanceledOnTouchOutside(false);
        msgT = findViewById(R.id.dialog_edit_msg);
        leftBtn = findViewById(R.id.dialog_edit_btn_left);
        rightBtn = findViewById(R.id.dialog_edit_btn_right);
        titleTv = findViewById(R.id.dialog_edit_title);
        integralTv = findViewById(R.id.integral);
    }

    public void setIntegral(String text) {
        integralText = text;
    }

    public void setTitle(String text) {
        titleText = text;
    }

    public void setMessage(String string) {
        msg = string;
    }

    public void setMessage(int msgId) {
        this.msgId = msgId;
    }

    /**
     * Reads the field's live text, so the result includes what the user typed.
     */
    public String getMessage() {
        return msgT.getText().toString();
    }

    public void setBtnCount(int count) {
        this.btnCount = count;
    }

    public void setleftBtnText(String text) {
        leftText = text;
    }

    public void setrightBtnText(String text) {
        rightText = text;
    }

    /**
     * Also forces the text colour to R.color.b along with the new background.
     */
    public void setLeftBtnBg(int resId) {
        if (leftBtn != null) {
            leftBtn.setBackgroundResource(resId);
            leftBtn.setTextColor(getContext().getResources().getColor(R.color.b));
        }
    }

    public void setRightBtnBg(int resId) {
        if (rightBtn != null) {
            rightBtn.setBackgroundResource(resId);
            rightBtn.setTextColor(getContext().getResources().getColor(R.color.b));
        }
    }

    public void setTopIvResId(int resId) {
        this.resId = resId;
    }

    @Override
    public void setCancelable(boolean flag) {
        // Only records the flag; onKeyDown consults it to decide whether the back key is consumed.
        isCancelable = flag;
    }

    public void setLeftOnClickListener(View.OnClickListener l) {
        leftonClickListener = l;
    }

    public void setRightOnClickListenr(View.OnClickListener l) {
        rightonClickListener = l;
    }

    public void setBottomOnClickListener(View.OnClickListener l) {
        bottomonClickListener = l;
    }

    @Override
    public void show() {
        // Calls the override above, so this only rewrites the field.
        setCancelable(isCancelable);
        // A string message takes priority over a resource id when both were set.
        if (msg != null) {
            msgT.setText(msg);
        } else {
            if (msgId != 0) {
                msgT.setText(msgId);
            }
        }
        if (titleText != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleText);
        }

        if (integralText != null) {
            integralTv.setVisibility(View.VISIBLE);
            integralTv.setText(integralText);
        }

        // A title background makes the title visible even when no title text was given.
        if (resId > 0) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setBackgroundResource(resId);
        }

        // Single-button mode hides the right button and gives the left one wrap-content width and
        // full height, saving its previous params in leftLp first.
        if (btnCount == 1) {
            leftBtn.setText(leftText);
            if (leftonClickListener != null)
                leftBtn.setOnClickListener(leftonClickListener);
            rightBtn.setVisibility(View.GONE);
            leftLp = (LinearLayout.LayoutParams) leftBtn.getLayoutParams();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            leftBtn.setLayoutParams(lp);
        } else if (btnCount == 3) {
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(leftText);
            rightBtn.setText(rightText);
            if (leftonClickListener != null)
                leftBtn.setOnClickListener(leftonClickListener);
            if (rightonClickListener != null)
                rightBtn.setOnClickListener(rightonClickListener);
            if (bottomonClickListener != null)
                ;
        } else {
            // Restores the left button's params if an earlier single-button show() had replaced
            // them, since the same dialog can be shown again.
            if (leftLp != null) {
                leftBtn.setLayoutParams(leftLp);
            }
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(leftText);
            rightBtn.setText(rightText);
            if (leftonClickListener != null)
                leftBtn.setOnClickListener(leftonClickListener);
            if (rightonClickListener != null)
                rightBtn.setOnClickListener(rightonClickListener);
        }
        // The views are filled in before the base show() so the dialog appears with its final
        // content.
        super.show();
    }

    /**
     * Same preparation as show(), except the integral text is not applied and single-button mode
     * keeps the right button and hides the left.
     */
    public void showUpdateDiaog() {
        setCancelable(isCancelable);
        if (msg != null) {
            msgT.setText(msg);
        } else {
            if (msgId != 0) {
                msgT.setText(msgId);
            }
        }
        if (titleText != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleText);
        }


        if (resId > 0) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setBackgroundResource(resId);
        }

        if (btnCount == 1) {
            rightBtn.setText(rightText);
            if (rightonClickListener != null)
                rightBtn.setOnClickListener(rightonClickListener);
            leftBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rightBtn.setLayoutParams(lp);
        } else if (btnCount == 3) {
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(leftText);
            rightBtn.setText(rightText);
            if (leftonClickListener != null)
                leftBtn.setOnClickListener(leftonClickListener);
            if (rightonClickListener != null)
                rightBtn.setOnClickListener(rightonClickListener);
            if (bottomonClickListener != null)
                ;
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(leftText);
            rightBtn.setText(rightText);
            if (leftonClickListener != null)
                leftBtn.setOnClickListener(leftonClickListener);
            if (rightonClickListener != null)
                rightBtn.setOnClickListener(rightonClickListener);
        }
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog stays open while it is not
        // cancelable.
        if (!isCancelable && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard tied to the message field's window; any failure is only logged so the
        // dialog is still dismissed.
        try {
            InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(msgT.getWindowToken(), 0);
        } catch (Exception e) {
            BpApplication.logDebugMessage("键盘未打开,关闭键盘错误!");
        }
        super.dismiss();
    }
}
