/*
 * Shows a dialog with a finger drawing pad for a signature. SignPad keeps finished strokes in an
 * offscreen bitmap and the stroke in progress in a Path; Save is refused until a stroke has ended,
 * then stores the bitmap as Base64 JPEG text in the shared static Info.SIGNATURE_VISITED and
 * closes the dialog, while Clear wipes the pad and resets the signed flag.
 */
package com.dratatec.fmcg.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.listener.DialogCloseClickListener;

public class SignatureDialog {

    private Context context;
    private Dialog dialog;

    public SignatureDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
    }

    public Dialog showSignatureDialog() {
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.signature_dialog);
        // Width comes from Info.WIDTH; height follows the content.
        dialog.getWindow().setLayout(Info.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.cp).setOnClickListener(new DialogCloseClickListener(dialog));

        final SignPad pad = new SignPad(context);
        ((FrameLayout) dialog.findViewById(R.id.pad)).addView(pad);
        dialog.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pad.clear();
            }
        });
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pad.signed) {
                    Toast.makeText(context, "Please Sign First.", Toast.LENGTH_SHORT).show();
                } else {
                    Info.SIGNATURE_VISITED = Utility.getConvertImageToByte(pad.bitmap);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    static class SignPad extends View {
        /**
         * Holds committed strokes; made in onSizeChanged, so it and canvas stay null until the
         * view is laid out.
         */
        Bitmap bitmap;
        Canvas canvas;
        Path path = new Path();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set when a stroke ends and cleared by clear(); Save checks it.
         */
        boolean signed;

        SignPad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (w > 0 && h > 0) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                // A new bitmap starts transparent; filling it white gives the saved JPEG, which
                // has no alpha, a solid background. A resize starts a fresh, empty pad.
                clear();
            }
        }

        @Override
        protected void onDraw(Canvas c) {
            if (bitmap != null) {
                c.drawBitmap(bitmap, 0, 0, null);
            }
            // The bitmap shows finished strokes; the live path is drawn on top until the finger
            // lifts.
            c.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
                if (event.getAction() == MotionEvent.ACTION_UP && canvas != null) {
                    // On UP the stroke is baked into the bitmap and the path emptied, so the next
                    // DOWN starts a separate stroke.
                    canvas.drawPath(path, paint);
                    path.reset();
                    signed = true;
                }
            }
            invalidate();
            return true;
        }

        void clear() {
            path.reset();
            canvas.drawColor(Color.WHITE);
            signed = false;
            invalidate();
        }
    }
}
