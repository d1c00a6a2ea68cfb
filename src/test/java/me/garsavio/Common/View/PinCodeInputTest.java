package me.garsavio.Common.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The four PIN fields: typing moves on and the fourth digit submits; DEL in an empty field goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinCodeInputTest {
    @Test
    public void digitsMoveOnAndSubmitDelGoesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        int[] ids = {R.id.pincode_input_1, R.id.pincode_input_2, R.id.pincode_input_3, R.id.pincode_input_4};
        EditText[] fields = new EditText[4];
        for (int i = 0; i < 4; i++) {
            fields[i] = new EditText(activity);
            fields[i].setId(ids[i]);
            root.addView(fields[i]);
        }
        TextView tips = new TextView(activity);
        tips.setId(R.id.pincode_tips);
        root.addView(tips);
        activity.setContentView(root);
        final List<String> pins = new ArrayList<String>();
        new PinCodeInput(activity, new PinCodeInput.OnInputPinListener() {
            @Override
            public void onInputPin(String pin) {
                pins.add(pin);
            }
        });

        fields[0].setText("1");
        assertTrue(fields[1].hasFocus());
        fields[1].setText("2");
        fields[2].setText("3");
        fields[3].setText("4");
        assertEquals("1234", pins.get(0));

        fields[2].setText("");
        fields[2].requestFocus();
        fields[2].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", fields[1].getText().toString());
        assertTrue(fields[1].hasFocus());
    }
}
