// Stand-in for AndroidX's AppCompatActivity: the activity base that Capacitor's bridge activity extends.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
