/*
 * A reusable title bar view that inflates its layout into itself, caches the child views by id and
 * starts hidden (GONE). Callers then use the setters to configure the title or subtitle, a left
 * back button, up to two right buttons, a custom right area and a select checkbox. Most setters
 * that show content also make the whole bar visible. Every click or check change is forwarded to
 * the one TitleBarListener set through setTitleBar, and that listener is read only when the event
 * fires. Across the setters, a resource id of -1 means keep the current text or icon, and 0
 * usually means clear the icon.
 */
package com.ralvanix.assist.base.coustom.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.ralvanix.assist.base.R;

import infra.shared.app.platform.ui.listener.TitleBarListener;
import app.util.ClickUtils;
import app.util.AppUtils;

public class PTitleBarView extends RelativeLayout {

    /**
     * Each child view field is assigned in initView and stays null if inflation throws or the
     * layout lacks that id, which is why most setters return silently on null.
     */
    public RelativeLayout rootLayout;
    public ImageView leftBtn;
    public TextView title;
    public TextView subTitle;
    public TextView rightBtn;
    public TextView rightBtn2;
    public FrameLayout rightLayout;
    /**
     * This is the one receiver for all bar events. Handlers read it when the event fires, so it
     * may be set before or after the setters; while it is null, events are dropped, except for the
     * clickArea fallback in setBackDrawable.
     */
    public TitleBarListener titleBarListener;
    public CheckBox selectBox;
    /**
     * Each constructor creates this set empty; setMediaSelectChanged fills it lazily and reuses it
     * on later calls.
     */
    public AnimationSet selectAnimation;
    /**
     * Holds the constructor's context; setPageStyle resolves its colors and back icon through it.
     */
    public Context context;
    public ImageView leftDot;
    public ImageView rightDot;
    public ImageView rightDot2;
    public FrameLayout rightCustomLayout;

    public PTitleBarView(Context context) {
        super(context);
        selectAnimation = new AnimationSet(true);
        initView(context);
    }

    public PTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectAnimation = new AnimationSet(true);
        initView(context);
    }

    public PTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectAnimation = new AnimationSet(true);
        initView(context);
    }

    /**
     * Inflates getLayoutResId() with this view as the parent, so the layout's children are
     * attached directly under this RelativeLayout, then caches the child references. It runs from
     * every constructor, so an overriding getLayoutResId runs before a subclass's own field
     * initializers. Any Throwable is printed and swallowed, and every field not yet assigned stays
     * null.
     */
    public final void initView(Context context) {
        this.context = context;
        try {
            // Uses the view's own context and falls back to the passed one only if getContext()
            // returns null.
            LayoutInflater inflater = LayoutInflater.from(getContext() == null ? this.context : getContext());
            int resLayoutId = getLayoutResId();
            inflater.inflate(resLayoutId, this);
            rootLayout = findViewById(R.id.p_title_bar_root_layout);
            rightLayout = findViewById(R.id.p_title_bar_right_layout);
            title = findViewById(R.id.p_title_bar_title);
            subTitle = findViewById(R.id.p_title_bar_title2);
            leftBtn = findViewById(R.id.p_title_bar_left_btn);
            rightBtn = findViewById(R.id.p_title_bar_right_btn);
            rightBtn2 = findViewById(R.id.p_title_bar_right_btn2);
            rightCustomLayout = findViewById(R.id.vg_right_custom);
            selectBox = findViewById(R.id.p_title_bar_selector);
            leftDot = findViewById(R.id.p_title_bar_left_dot);
            rightDot = findViewById(R.id.p_title_bar_right_dot);
            rightDot2 = findViewById(R.id.p_title_bar_right_dot2);
            // The bar stays hidden until a setter such as setPageTitle or setBackDrawable calls
            // setVisibility(VISIBLE).
            setVisibility(GONE);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * This is an overridable hook. A replacement layout should define the same ids, or the
     * matching fields stay null and their setters do nothing.
     */
    public int getLayoutResId() {
        return R.layout.p_view_titlebar_layout;
    }

    public FrameLayout getRightParentView(){
        return rightLayout;
    }

    /**
     * Makes no change unless rootLayout, title and leftBtn all exist. Unlike the other setters, it
     * neither reveals the bar nor attaches a back click listener.
     */
    public void setPageStyle() {
        if (rootLayout == null) {
            return;
        }
        if (title == null) {
            return;
        }
        if (leftBtn == null) {
            return;
        }
        rootLayout.setBackgroundColor(ContextCompat.getColor(context, com.ralvanix.assist.base.R.color.c5));
        title.setTextColor(ContextCompat.getColor(context, com.ralvanix.assist.base.R.color.font_color_write));
        /** load back btn drawable */
        Drawable backBtnDrawable = null;
        try {
            // If loading the icon throws, the error is printed, and the null check below keeps
            // leftBtn's current image.
            backBtnDrawable = ClickUtils.getDrawable(context, com.ralvanix.assist.base.R.drawable.ic_back);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (backBtnDrawable != null) {
            leftBtn.setImageDrawable(backBtnDrawable);
        }


    }

    /**
     * colorId goes straight to setBackgroundColor, so callers must pass a resolved color int, not
     * a resource id.
     */
    public void setBackgroundColorResource(int colorId) {
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(colorId);
        }
    }

    /**
     * Takes a resource id, which setBackgroundResource resolves itself, unlike
     * setBackgroundColorResource.
     */
    public void setBackground(int resId) {
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(resId);
        }
    }

    public void setGone() {
        setVisibility(GONE);
    }

    /**
     * Applies one resolved color int to the title and both right buttons; the subtitle is left
     * alone and has its own setSubTitleColor.
     */
    public void setTextColor(int color) {
        if (title != null) {
            title.setTextColor(color);
        }
        if (rightBtn != null) {
            rightBtn.setTextColor(color);
        }
        if (rightBtn2 != null) {
            rightBtn2.setTextColor(color);
        }
    }

    /**
     * Shows the main title and hides the subtitle, so only one of the two is visible;
     * setSubPageTitle does the reverse. It does nothing unless both views exist. Each call
     * replaces the title's click listener with one that forwards to onTitleClick.
     */
    public void setPageTitle(int resID) {
        if (title == null) {
            return;
        }
        if (subTitle == null) {
            return;
        }
        title.setText(resID);
        title.setVisibility(View.VISIBLE);
        subTitle.setVisibility(View.GONE);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onTitleClick();
                }
            }
        });
        setVisibility(VISIBLE);
    }

    /**
     * Behaves like the resource-id overload, but takes literal text.
     */
    public void setPageTitle(String resStr) {
        if (title == null) {
            return;
        }
        if (subTitle == null) {
            return;
        }
        title.setText(resStr);
        title.setVisibility(View.VISIBLE);
        subTitle.setVisibility(View.GONE);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onTitleClick();
                }
            }
        });
        setVisibility(VISIBLE);
    }

    /** Expects a resolved color int, applied to the subtitle only. */
    public void setSubTitleColor(int color) {
        if (subTitle != null) {
            subTitle.setTextColor(color);
        }
    }

    /**
     * The value goes through TextView.setTextSize(float), which treats it as scaled pixels (sp).
     */
    public void setSubPageTitleSize(int size) {
        if (subTitle != null) {
            subTitle.setTextSize(size);
        }
    }

    public void setSubPageTitleTypeface(Typeface typeface) {
        if (subTitle != null) {
            subTitle.setTypeface(typeface);
        }
    }

    /**
     * Passing -1 keeps the subtitle's current text but still switches to subtitle mode. Of the two
     * overloads, only this one forces a bold typeface.
     */
    public void setSubPageTitle(int titleId) {
        if (subTitle == null) {
            return;
        }
        if (title == null) {
            return;
        }
        if (leftBtn == null) {
            return;
        }
        if (-1 != titleId) {
            subTitle.setText(titleId);
        }
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setVisibility(View.GONE);
        // With no back button beside it, the subtitle gets an 18 dp start padding. This method
        // never clears that padding when leftBtn is visible; setPageLeftVisible resets it. Hide
        // the button before calling this if the offset is wanted.
        if (leftBtn.getVisibility() == View.GONE) {
            subTitle.setPadding((int) AppUtils.dpToPx(18.0F), 0, 0, 0);
        }
        subTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onTitleClick();
                }
            }
        });
        setVisibility(VISIBLE);
    }

    /**
     * This is the String counterpart of the overload above. It keeps the subtitle's current
     * typeface and sets the text even when titleStr is null.
     */
    public void setSubPageTitle(String titleStr) {
        if (subTitle == null) {
            return;
        }
        if (title == null) {
            return;
        }
        if (leftBtn == null) {
            return;
        }
        try {
            subTitle.setText(titleStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        subTitle.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        if (leftBtn.getVisibility() == View.GONE) {
            subTitle.setPadding((int) AppUtils.dpToPx(18.0F), 0, 0, 0);
        }
        subTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onTitleClick();
                }
            }
        });
        setVisibility(VISIBLE);
    }

    /**
     * Hides only the subtitle; the main title's visibility is left as it is.
     */
    public void setPSubTitletGone() {
        subTitle.setVisibility(GONE);
    }

    /**
     * The layout is inflated with no parent, so its root's layout_ attributes are not applied.
     * Each call appends another view to rightCustomLayout instead of replacing the earlier one.
     * Each added view forwards clicks to onRightCustomClick, and the bar's own visibility does not
     * change.
     */
    public void setRightCustomLayout(int layoutId) {
        if (rightCustomLayout == null) {
            return;
        }
        View rightLayout = RelativeLayout.inflate(getContext(), layoutId, null);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onRightCustomClick();
                }
            }
        });
        rightCustomLayout.addView(rightLayout);
    }

    /**
     * Only toggles the container; views added earlier stay attached.
     */
    public void setRightCustomLayoutVisible(boolean isVisible) {
        if (isVisible) {
            rightCustomLayout.setVisibility(View.VISIBLE);
        } else {
            rightCustomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The drawable is applied to leftBtn when it loads. A click goes to the registered listener
     * if there is one, otherwise to clickArea, so clickArea must not be null when no listener is
     * set.
     */
    public void setBackDrawable(Context context, int backIconResId, TitleBarListener clickArea) {
        if (leftBtn == null) {
            return;
        }
        Drawable backBtnDrawable = null;
        try {
            backBtnDrawable = ClickUtils.getDrawable(context, backIconResId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (backBtnDrawable != null) {
            leftBtn.setImageDrawable(backBtnDrawable);
        }
        // The button is shown and the bar revealed even when the icon fails to load.
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onBack();
                } else {
                    clickArea.onBack();
                }
            }
        });
        setVisibility(VISIBLE);
    }

    /**
     * Hides the back button but leaves the subtitle padding as it is; a later setSubPageTitle call
     * is what adds the 18 dp offset.
     */
    public void setPageLeftGone(){
        if (leftBtn != null) {
            leftBtn.setVisibility(View.GONE);
        }
    }

    public void setPageLeftVisible(){
        if (leftBtn != null) {
            leftBtn.setVisibility(View.VISIBLE);
        }
        // Clears the start padding that setSubPageTitle adds while leftBtn is hidden, so the
        // subtitle is not indented next to a visible button.
        subTitle.setPadding(0,0,0,0);
    }

    /**
     * Unlike setBackDrawable, this has no fallback: a back click with no registered listener does
     * nothing.
     */
    public void setPageLeftBackDrawable(Context context, int backIconResId) {
        if (leftBtn == null) {
            return;
        }
        // -1 keeps the current icon, 0 clears it
        if (-1 != backIconResId) {
            if (0 == backIconResId) {
                leftBtn.setImageResource(0);
            } else {
                Drawable backBtnDrawable = null;
                try {
                    backBtnDrawable = ClickUtils.getDrawable(context, backIconResId);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // The loaded drawable only checks that the id resolves; the image is then set from
                // the resource id itself.
                if (backBtnDrawable != null) {
                    leftBtn.setImageResource(backIconResId);
                }
                try {
                    // The symmetric padding from default_margin is applied only when a new icon is
                    // set, not for -1 or 0.
                    int padding = context.getResources().getDimensionPixelOffset(com.ralvanix.assist.base.R.dimen.default_margin);
                    leftBtn.setPadding(padding, 0, padding, 0);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        // The button is shown and wired for every value of backIconResId, including 0, where its
        // image has just been cleared.
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onBack();
                }
            }
        });
        setVisibility(VISIBLE);
    }

    public void setPageLeftBackDrawableTint(@ColorRes int colorRes) {
        if (leftBtn == null) {
            return;
        }
        // Resolves the color resource through leftBtn's own context before applying it as a color
        // filter.
        int resColor = ContextCompat.getColor(leftBtn.getContext(), colorRes);
        leftBtn.setColorFilter(resColor);
    }


    public void setLeftText(Context context, int backgroundResId, int textResId) {
        // Delegates with backgroundResId as the subtitle's string resource, so -1 keeps the
        // current subtitle text.
        setSubPageTitle(backgroundResId);
    }

    public void setPageRightBtn(Context context, int rightDrawableId, int rightTextId, int textColorId) {
        if (rightBtn == null) {
            return;
        }
        // textColorId goes straight to setTextColor, so it must be a resolved color int; the rest
        // is the three-argument overload.
        rightBtn.setTextColor(textColorId);
        setPageRightBtn(context, rightDrawableId, rightTextId);
    }

    /**
     * Sets the drawable as rightBtn's background rather than as a compound icon; -1 and 0 both
     * leave the background unchanged. textSize is read as sp. This method configures rightBtn, and
     * its clicks go to onRightClick.
     */
    public void setPageRightBtn2(Context context, int rightBackgroundId, int textResId, int colorId, final float textSize) {
        if (rightBtn == null) {
            return;
        }
        rightBtn.setTextColor(colorId);
        rightBtn.setTextSize(textSize);
        rightBtn.setClickable(true);
        if ((-1 == rightBackgroundId) || (0 == rightBackgroundId)) {
        } else {
            Drawable backBtnDrawable = null;
            try {
                backBtnDrawable = ClickUtils.getDrawable(context, rightBackgroundId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (backBtnDrawable != null) {
                rightBtn.setBackground(backBtnDrawable);
            }
        }
        if (-1 != textResId) {
            rightBtn.setText(textResId);
        }
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleBarListener != null) {
                            titleBarListener.onRightClick();
                        }
                    }
                });
        setVisibility(VISIBLE);
    }

    /**
     * GONE removes the button from the layout, unlike setPageRightInVisible.
     */
    public void setPageRightGone() {
        if (rightBtn != null) {
            rightBtn.setVisibility(View.GONE);
        }
    }

    public void setPageRightInVisible() {
        if (rightBtn == null) {
            return;
        }
        // INVISIBLE keeps the button's space in the layout. Clicking is also turned off;
        // setPageRightBtn and setPageRightBtn2 turn it back on.
        rightBtn.setVisibility(View.INVISIBLE);
        rightBtn.setClickable(false);
    }

    public void setSelectClickable(boolean selectClickable) {
        if (selectBox == null) {
            return;
        }
        selectBox.setClickable(selectClickable);
    }

    /**
     * Toggles rightBtn's clickability only; its visibility does not change.
     */
    public void setMediaEditClickable(boolean editClickable) {
        if (rightBtn == null) {
            return;
        }
        rightBtn.setClickable(editClickable);
    }

    public void setPageRightBtnColor(int color) {
        if (rightBtn == null) {
            return;
        }
        rightBtn.setTextColor(color);
    }

    public void setPageRight2Gone() {
        if (rightBtn2 == null) {
            return;
        }
        rightBtn2.setVisibility(GONE);
    }

    public void setPageRight2Visiable() {
        if (rightBtn2 == null) {
            return;
        }
        rightBtn2.setVisibility(VISIBLE);
    }

    /**
     * The icon goes into the start slot through setCompoundDrawablesRelative, so it sits on the
     * left in LTR layouts and on the right in RTL ones. A text id of -1 keeps the current label.
     */
    public void setPageRightBtn(Context context, int rightBackgroundId, int textResId) {
        if (rightBtn == null) {
            return;
        }
        rightBtn.setClickable(true);
        // -1 keeps the current icon, 0 clears it
        if (-1 != rightBackgroundId) {
            if (0 == rightBackgroundId) {
                rightBtn.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable backBtnDrawable = null;
                try {
                    backBtnDrawable = ClickUtils.getDrawable(context, rightBackgroundId);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    if (backBtnDrawable != null) {
                        rightBtn.setCompoundDrawablesRelative(backBtnDrawable, null, null, null);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        if (-1 != textResId) {
            rightBtn.setText(textResId);
        }
        rightBtn.setVisibility(View.VISIBLE);
        // Each call replaces the click listener; clicks are forwarded to onRightClick.
        rightBtn.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleBarListener != null) {
                            titleBarListener.onRightClick();
                        }
                    }
                });
        setVisibility(VISIBLE);
    }

    /**
     * Follows the same sentinel rules as setPageRightBtn, but for rightBtn2, with clicks forwarded
     * to onRight2Click.
     */
    public void setPageRightBtn2(Context context, int rightBackgroundId, int textResId) {
        if (rightBtn2 == null) {
            return;
        }
        rightBtn2.setClickable(true);
        if (-1 != rightBackgroundId) {
            if (0 == rightBackgroundId) {
                rightBtn2.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable backBtnDrawable = null;
                try {
                    backBtnDrawable = ClickUtils.getDrawable(context, rightBackgroundId);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (backBtnDrawable != null) {
                    rightBtn2.setCompoundDrawablesRelative(backBtnDrawable, null, null, null);
                }
            }
        }
        if (-1 != textResId) {
            rightBtn2.setText(textResId);
        }
        rightBtn2.setVisibility(View.VISIBLE);
        rightBtn2.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleBarListener != null) {
                            titleBarListener.onRight2Click();
                        }
                    }
                });
        setVisibility(VISIBLE);
    }

    public TextView getPageRight() {
        return rightBtn;
    }

    /**
     * Returns an empty string when rightBtn is missing, and otherwise the button's current text.
     */
    public String getRightText() {
        if (rightBtn == null) {
            return "";
        } else {
            return (String) rightBtn.getText();
        }
    }

    /**
     * Uses setAnimation rather than startAnimation, so the animation runs from its own start time
     * instead of being started at once.
     */
    public void setPageRightBtn2Anim(Animation animation) {
        if (rightBtn2 != null) {
            rightBtn2.setAnimation(animation);
        }
    }

    /**
     * The first call adds a 1.0→1.15 scale animation (100 ms, around the center) to the shared
     * set and later calls reuse it; fillAfter keeps the box at its enlarged size.
     */
    public void setMediaSelectChanged() {
        if (selectBox == null) {
            return;
        }
        // Shows the checkbox and replays the scale animation on every call.
        selectBox.setVisibility(View.VISIBLE);
        AnimationSet animationSet;
        if (selectAnimation == null) {
            animationSet = null;
        } else {
            // The emptiness check adds the scale animation only once. Without it, each call would
            // add another copy to the shared set.
            if (selectAnimation.getAnimations().isEmpty()) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(100L);
                selectAnimation.addAnimation(scaleAnimation);
            }
            selectAnimation.setFillAfter(true);
            animationSet = selectAnimation;
        }
        selectBox.startAnimation(animationSet);

        // The checked-state listener is installed only here, so check changes before the first
        // call are not reported.
        selectBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (titleBarListener != null) {
                            titleBarListener.onSelectChanged(isChecked);
                        }
                    }
                });
        // Reveals the bar even when no title or button has been set.
        setVisibility(VISIBLE);
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    /**
     * Replaces any earlier listener. Passing null stops event delivery, except for the clickArea
     * fallback in setBackDrawable.
     */
    public void setTitleBar(TitleBarListener clickArea) {
        titleBarListener = clickArea;
    }
}
