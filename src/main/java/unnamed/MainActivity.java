/*
 * Puts the home screen in the content frame on first start only; after recreation the saved
 * fragment is restored instead of a second one being added.
 */
package unnamed;

import android.os.Bundle;

/**
 * The launcher: shows the home screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
