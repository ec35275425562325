package joey.present.mintaiapp.trade;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one row_ccmx row: a is the detail block, b to r the texts, s the 设置 button.
 */
final class CcmxRowHolder {
    LinearLayout a;
    TextView b;
    TextView c;
    TextView d;
    TextView e;
    TextView f;
    TextView g;
    TextView h;
    TextView i;
    TextView j;
    TextView k;
    TextView l;
    TextView m;
    TextView n;
    TextView o;
    TextView p;
    TextView q;
    TextView r;
    Button s;

    CcmxRowHolder(JYCcmxView view) {
    }
}
