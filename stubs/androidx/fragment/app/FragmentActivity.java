// Stand-in for AndroidX's FragmentActivity: the activity base that AppCompatActivity extends and the biometric prompt is shown on.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
