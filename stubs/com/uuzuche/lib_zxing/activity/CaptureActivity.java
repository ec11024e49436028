// Stand-in for lib_zxing's CaptureActivity, the QR scan screen. There is no camera here: decode() is
// where a camera frame (or picture) is read, by zxing core. The screen ends with RESULT_OK and the
// extras result_type (1 = read, 2 = not readable) and result_string; Back cancels.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);
    }

    public void decode(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        Intent result = new Intent();
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            result.putExtra("result_type", 1).putExtra("result_string", text);
        } catch (Exception e) {
            result.putExtra("result_type", 2).putExtra("result_string", "");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
