/*
 * Activity that adds no behavior of its own to AppCompatActivity.
 */
package gov.fendabex.browser.ui.splash;

import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
}
