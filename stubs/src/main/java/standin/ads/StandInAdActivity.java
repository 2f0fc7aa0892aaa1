package standin.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen the ad SDK stand-ins show a full-screen ad in (as the real SDKs show theirs in an
 * activity of their own): the ad's plain view; shown when it first comes to the front, clicked on
 * a tap, dismissed when it is closed (back).
 */
public class StandInAdActivity extends Activity {
    public static final String EXTRA_AD = "standin_ad";
    private StandInAds.FullScreen ad;
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = StandInAds.SHOWING.remove(String.valueOf(getIntent().getStringExtra(EXTRA_AD)));
        if (ad == null) {
            finish();
            return;
        }
        setContentView(StandInAds.plainView(this, ad.text, ad.clicked));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null && !shown) {
            shown = true;
            ad.shown.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && isFinishing()) {
            ad.dismissed.run();
        }
    }
}
