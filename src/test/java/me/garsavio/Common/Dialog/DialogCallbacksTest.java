package me.garsavio.Common.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.Common.Data40.Payment.UserUnionCardInfo;
import me.garsavio.GarsavioDoctorCommon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The dialogs report what the user chose and close; dismissal reaches the dismiss listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogCallbacksTest {
    private FragmentActivity activity;
    private final List<Integer> clicks = new ArrayList<Integer>();
    private int dismissals;

    private final DialogInterface.OnClickListener recorder = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            clicks.add(which);
        }
    };

    private final CYDialogFragment.OnDismissListener dismissCounter = new CYDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dismissals++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void show(CYDialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "d");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertReportsButtonIndexInSetButtonsOrderAndCloses() {
        AlertDialogFragment dialog = new AlertDialogFragment().setTitle("t").setButtons("stay", "leave")
                .setOnButtonClickListener(recorder);
        dialog.setOnDismissListener(dismissCounter);
        show(dialog);

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clicks.size());
        assertEquals(1, (int) clicks.get(0));
        assertEquals(1, dismissals);
    }

    @Test
    public void choiceReportsRowIndexAndCancelRowOnlyCloses() {
        ChoiceDialogFragment dialog = new ChoiceDialogFragment().setTitle("share")
                .addButton(0, "QQ").addButton(0, "Weibo").setOnButtonClickListener(recorder);
        show(dialog);
        ViewGroup rows = (ViewGroup) dialog.getView().findViewById(R.id.choice_dialog_buttons);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals(1, (int) clicks.get(0));

        ChoiceDialogFragment second = new ChoiceDialogFragment().addButton(0, "QQ").setOnButtonClickListener(recorder);
        show(second);
        ViewGroup rows2 = (ViewGroup) second.getView().findViewById(R.id.choice_dialog_buttons);
        rows2.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertFalse(second.isAdded());
    }

    @Test
    public void paymentResultClosesItselfAfterItsDuration() {
        PaymentResultDialogFragment dialog = new PaymentResultDialogFragment().setResult(true).setDuration(1500L);
        dialog.setOnDismissListener(dismissCounter);
        show(dialog);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, dismissals);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, dismissals);
    }

    @Test
    public void weightPickerPassesPickedWeightInTheButtonTag() {
        final List<Object> tags = new ArrayList<Object>();
        WeightPickerDialogFragment dialog = new WeightPickerDialogFragment("20.5", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tags.add(v.getTag());
            }
        }, null);
        dialog.show(activity.getSupportFragmentManager(), "w");
        activity.getSupportFragmentManager().executePendingTransactions();
        View root = dialog.getView();

        root.findViewById(R.id.choose_weight_confirm).performClick();
        // the first digit ranges over 0 to 2, so one more from 2 wraps to 0
        root.findViewById(R.id.choose_weight_num_picker_1).findViewById(R.id.number_picker_increment).performClick();
        root.findViewById(R.id.choose_weight_confirm).performClick();

        assertEquals("20.5", tags.get(0));
        assertEquals("00.5", tags.get(1));
        assertTrue(dialog.isAdded());
    }

    @Test
    public void weightPickerAndCardListRecreatedWithoutTheirDataCloseOnRotation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new WeightPickerDialogFragment("20.5", null, null).show(controller.get().getSupportFragmentManager(), "w");
        new SelectUnionCardDialogFragment(new UserUnionCardInfo(), null).show(controller.get().getSupportFragmentManager(), "c");
        controller.get().getSupportFragmentManager().executePendingTransactions();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("w"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("c"));
    }

    @Test
    public void choosePhotoHandsThePickedAlbumPhotoToTheCallbackAndCloses() throws Exception {
        final List<Uri> shown = new ArrayList<Uri>();
        ImageView image = new ImageView(activity) {
            @Override
            public void setImageURI(Uri uri) {
                shown.add(uri);
            }
        };
        final List<String> paths = new ArrayList<String>();
        ChoosePhotoDialogFragment dialog = ChoosePhotoDialogFragment.getNewInstance();
        dialog.setPhotoCompletedCallback(new ChoosePhotoDialogFragment.PhotoCompletedCallback(image) {
            @Override
            protected void onSuccess(Uri uri, String path) {
                super.onSuccess(uri, path);
                paths.add(path);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), ChoosePhotoDialogFragment.CHOOSE_PHOTO_TAG);
        activity.getSupportFragmentManager().executePendingTransactions();

        dialog.getView().findViewById(R.id.choose_photo_album).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(photo.getPath(), paths.get(0));
        assertEquals(photo.getPath(), image.getTag());
        assertEquals(Uri.fromFile(photo), shown.get(0));
        assertFalse(dialog.isAdded());
    }
}
