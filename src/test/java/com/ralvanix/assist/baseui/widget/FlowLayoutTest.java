package com.ralvanix.assist.baseui.widget;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

import com.ralvanix.assist.baseui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private FlowLayout layoutWithThreeChildren() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layout_horizontalSpacing, "10px")
                .addAttribute(R.attr.layout_verticalSpacing, "5px")
                .build();
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), attrs);
        for (int i = 0; i < 3; i++) {
            View child = new View(layout.getContext());
            layout.addView(child, new MarginLayoutParams(40, 20));
        }
        return layout;
    }

    private static void measureAndLayout(FlowLayout layout, int width) {
        layout.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, width, layout.getMeasuredHeight());
    }

    @Test
    public void spacingFromStyledAttributesWrapsTheChildThatDoesNotFit() {
        FlowLayout layout = layoutWithThreeChildren();
        assertEquals(10, layout.horizontalSpacing);
        assertEquals(5, layout.verticalSpacing);

        measureAndLayout(layout, 100);

        assertEquals(0, layout.getChildAt(0).getLeft());
        assertEquals(50, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(25, layout.getChildAt(2).getTop());
        // two lines of 20 with a vertical spacing after each
        assertEquals(50, layout.getMeasuredHeight());
    }

    @Test
    public void maxLineLeavesTheChildrenPastTheLastLineUnlaid() {
        FlowLayout layout = layoutWithThreeChildren();
        layout.setMaxLine(1);

        measureAndLayout(layout, 100);

        assertEquals(25, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(2).getRight());
    }
}
