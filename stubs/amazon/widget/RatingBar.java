// Stand-in for the device's own rating bar widget: the platform's RatingBar, inflatable from XML.
package amazon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
