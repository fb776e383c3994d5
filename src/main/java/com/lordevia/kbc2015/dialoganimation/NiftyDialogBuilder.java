package com.lordevia.kbc2015.dialoganimation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordevia.kbc2015.R;
import com.lordevia.kbc2015.effects.BaseEffects;

/**
 * A dialog set up by chained calls: a message in its colour, a custom view, up to two buttons
 * (one per text given) and an effect that plays for the given duration when it opens.
 * Layout: R.layout.dialog_layout (nifty_message, nifty_custom_panel, nifty_button1,
 * nifty_button2).
 */
public class NiftyDialogBuilder extends Dialog {

    private static Context tmpContext;

    private static NiftyDialogBuilder instance;

    private Effectstype type = null;

    private int mDuration = -1;

    private View mDialogView;

    private TextView mMessage;

    private FrameLayout mFrameLayoutCustomView;

    private Button mButton1;

    private Button mButton2;

    private NiftyDialogBuilder(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout);

        mDialogView = findViewById(R.id.nifty_main);
        mMessage = (TextView) findViewById(R.id.nifty_message);
        mFrameLayoutCustomView = (FrameLayout) findViewById(R.id.nifty_custom_panel);
        mButton1 = (Button) findViewById(R.id.nifty_button1);
        mButton2 = (Button) findViewById(R.id.nifty_button2);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (type == null) {
                    return;
                }
                BaseEffects animator = type.getAnimator();
                if (mDuration != -1) {
                    animator.setDuration(Math.abs(mDuration));
                }
                animator.start(mDialogView);
            }
        });
    }

    /**
     * One builder per Context: the same one while the context stays, a new one when it changes.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        if (instance == null || !context.equals(tmpContext)) {
            instance = new NiftyDialogBuilder(context);
            tmpContext = context;
        }
        return instance;
    }

    public NiftyDialogBuilder withMessage(CharSequence msg) {
        mMessage.setText(msg);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String colorString) {
        mMessage.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(text);
        return this;
    }

    /**
     * Inflates resId into the dialog's custom panel, in place of the custom view set before.
     */
    public NiftyDialogBuilder setCustomView(int resId, Context context) {
        View customView = View.inflate(context, resId, null);
        mFrameLayoutCustomView.removeAllViews();
        mFrameLayoutCustomView.addView(customView);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        mButton2.setOnClickListener(click);
        return this;
    }

    /**
     * Closing hides both buttons again: the builder is reused, and the next chain shows only the
     * buttons it gives a text to.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
    }
}
