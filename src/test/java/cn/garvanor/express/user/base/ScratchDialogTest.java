package cn.garvanor.express.user.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.AboutVersionActivity;
import cn.garvanor.express.user.util.DialogUtils;

@RunWith(RobolectricTestRunner.class)
public class ScratchDialogTest {
    @Test
    public void dialogs() {
        TestEnv.reset();
        BaseActivity a = Robolectric.buildActivity(AboutVersionActivity.class).setup().get();
        final StringBuilder log = new StringBuilder();
        a.showConfirmDialog(() -> log.append("C"));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println(((TextView)((LinearLayout)d.findViewById(R.id.dialog_confirm_root)).getChildAt(0)).getText());
        d.findViewById(R.id.dialog_confirm_ok).performClick();
        a.showMessageDialog(() -> log.append("M"), "hello");
        d = ShadowDialog.getLatestDialog();
        assertEquals("hello", ((TextView) d.findViewById(R.id.dialog_message_text)).getText().toString());
        d.findViewById(R.id.dialog_message_ok).performClick();
        a.showPromptDialog("new", () -> log.append("P"), () -> log.append("p"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_cancel).performClick();
        a.showConfirmCancelDialog(() -> log.append("X"), () -> log.append("x"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel_cancel).performClick();
        a.showInputDialog(s -> log.append("I" + s));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_input_text)).setText(" r ");
        d.findViewById(R.id.dialog_input_ok).performClick();
        DialogUtils.showProgress(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CMpxIr", log.toString());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        a.downloadUrl = TestEnv.server().baseUrl() + "/download/x.apk";
        a.showDownloadDialog(() -> log.append("D"));
        TestEnv.idleUntil(() -> shadowOf(a).getNextStartedActivity() != null || !ShadowDialog.getLatestDialog().isShowing());
        System.out.println("started: " + shadowOf(a).getNextStartedActivity() + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
