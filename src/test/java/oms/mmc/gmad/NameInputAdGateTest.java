package oms.mmc.gmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.CommonInputUserInfoActivity;
import com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The naming input screen shows a full-screen ad before it goes on; with no ad to show, it goes on. */
@RunWith(RobolectricTestRunner.class)
public class NameInputAdGateTest {

    @Test
    public void adThatFailedToLoadLetsTheUserOn() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, CommonInputUserInfoActivity.class)
                .putExtra("inputType", "qiming")
                .putExtra("qimingType", "tuijian");
        try (ActivityScenario<CommonInputUserInfoActivity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                shadowOf(Looper.getMainLooper()).idle();
                Calendar birthday = Calendar.getInstance();
                birthday.set(1990, Calendar.MAY, 3, 8, 0, 0);
                InputUserInfoLayout input = activity.findViewById(R.id.CommonInput_infoView);
                input.fillInfo("王", "", 1, birthday.getTimeInMillis(), null);
                activity.findViewById(R.id.CommonInput_tvConfirm).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                assertNotNull(next);
                assertEquals(DalviNoAnalysisActivity.class.getName(), next.getComponent().getClassName());
            });
        }
    }
}
