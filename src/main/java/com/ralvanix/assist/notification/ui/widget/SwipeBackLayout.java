/*
 * Lets the user drag the first child sideways or upward to dismiss it, fading it as it moves, and
 * reports fade progress, dismissal and taps to a SwipeBackListener. A ViewDragHelper callback
 * holds the drag: the first move of more than 10px on an axis sets dragState, and that state is
 * shared by the clamp, position-changed and release callbacks. computeScroll drives the settle
 * animation after release. onTouchEvent feeds each event to the helper and, separately, runs tap
 * detection with a 300ms timer and a 300px movement limit. Swiping, settling and clicks all depend
 * on swipeEnabled.
 */
package com.ralvanix.assist.notification.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends FrameLayout {
  // 拖拽的状态(0：无；1：上下；2：左右)
  public int dragState = 0;
  /**
   * Created in every constructor by initDragHelper, so it is never null once the view exists.
   */
  public ViewDragHelper dragHelper;
  /**
   * Assigned in onFinishInflate from the first child; it is the only view the helper captures,
   * moves and fades.
   */
  public View contentView;
  // 背景渐变比例
  public float fadeProportion = 0.3f;
  /**
   * Set once the content has fully left the bounds; after that onInterceptTouchEvent stops asking
   * the helper, and the check keeps onFinish from firing twice.
   */
  public boolean finished;
  public SwipeBackListener listener;
  // 是否开启透明度变化
  public boolean changeAlpha = true;
  // 拖拽距离超过该比例，就把内容移出屏幕
  public float finishHeightProportion = 1 / 3.0f;
  // 按下后300ms内抬起视为点击
  public boolean longPressPending = false;
  /**
   * Defaults to false and has no setter here; while false the helper sees no events, settling does
   * not advance and onClick is never called.
   */
  public boolean swipeEnabled = false;
  /**
   * Posted 300ms after ACTION_DOWN; clearing the flag means a later ACTION_UP will not report a
   * click.
   */
  public Runnable longPressRunnable = new Runnable() {
    @Override
    public void run() {
      // 按下超过300ms后不再视为点击
      if (longPressPending) {
        longPressPending = false;
      }
    }
  };
  /**
   * downX/downY hold the ACTION_DOWN point, and upX/upY hold the latest MOVE or UP point; the
   * distance between them separates a tap from a drag.
   */
  public int downX = 0;
  public int downY = 0;
  public int upX = 0;
  public int upY = 0;

  public SwipeBackLayout(Context context) {
    super(context);
    initDragHelper();
  }

  public SwipeBackLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDragHelper();
  }

  public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDragHelper();
  }

  @TargetApi(21)
  public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initDragHelper();
  }

  public final void initDragHelper() {
    dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
      // The child's position at capture time, used as the rest position for snap-back and as the
      // fixed coordinate on the axis that is not being dragged.
      public int capturedLeft = 0;
      public int capturedTop = 0;

      @Override
      public boolean tryCaptureView(View child, int pointerId) {
        if (contentView.equals(child)) {
          capturedLeft = child.getLeft();
          capturedTop = child.getTop();
          return true;
        }
        return false;
      }

      @Override
      public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (dragState == 2) {
          // 左右滑动
          if (contentView.equals(child)) {
            // Keeps left within -width..width, so the content travels at most one full width off
            // either side.
            if (left > capturedLeft) {
              // 向右滑动
              return Math.min(left, getWidth());
            } else {
              // 向左滑动
              return Math.max(left, -getWidth());
            }
          } else {
            return capturedLeft;
          }
        } else if (dragState == 0) {
          // 还没有开始拖动，但已经触发拖动
          if (Math.abs(dx) > 10) {
            dragState = 2;
            if (left > capturedLeft) {
              return Math.min(left, getWidth());
            } else {
              return Math.max(left, -getWidth());
            }
          } else {
            return capturedLeft;
          }
        } else {
          return capturedLeft;
        }
      }

      @Override
      public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        if (dragState == 1) {
          // 上下滑动
          if (contentView.equals(child)) {
            // Taking the minimum with capturedTop allows only upward movement; a downward drag
            // stays at the starting top.
            return Math.min(top, capturedTop);
          } else {
            return capturedTop;
          }
        } else if (dragState == 0) {
          // 还没有开始拖动，但已经触发拖动
          if (Math.abs(dy) > 10) {
            dragState = 1;
            return Math.min(top, capturedTop);
          } else {
            return capturedTop;
          }
        } else {
          return capturedTop;
        }
      }

      @Override
      public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (contentView.equals(changedView)) {
          // 根据view移动的距离更改alpha值
          if (dragState == 2) {
            // 左右滑动
            if (Math.abs(contentView.getLeft()) >= getWidth()) {
              // 内容已完全划出
              dragState = 0;
              if (!finished) {
                finished = true;
                if (listener != null) {
                  listener.onFinish();
                }
              }
            }
            // Alpha falls linearly over fadeProportion of the width; with width 1000 the fade
            // distance is 300, so left 150 gives (300-150)/300 = 0.5, and left 300 or more gives
            // 0.
            float fadeDistance = getWidth() * fadeProportion;
            float alpha = Math.abs(left);
            float mediaAlpha = (float) Math.max((fadeDistance - alpha) / fadeDistance, 0);
            float finalAlpha = Math.min(1.0f, mediaAlpha);
            if (changeAlpha) {
              contentView.setAlpha(finalAlpha);
            }
            if (listener != null) {
              listener.onSwipeProgress(finalAlpha);
            }
          } else if (dragState == 1) {
            // 上下滑动
            if (Math.abs(contentView.getTop()) >= getHeight()) {
              // 内容已完全划出
              dragState = 0;
              if (!finished) {
                finished = true;
                if (listener != null) {
                  listener.onFinish();
                }
              }
            }
            float fadeDistance = getHeight() * fadeProportion;
            float alpha = Math.abs(top);
            float mediaAlpha = (float) Math.max((fadeDistance - alpha) / fadeDistance, 0);
            float finalAlpha = Math.min(1.0f, mediaAlpha);
            if (changeAlpha) {
              contentView.setAlpha(finalAlpha);
            }
            if (listener != null) {
              listener.onSwipeProgress(finalAlpha);
            }
          }
        }
      }

      @Override
      public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (dragState == 2) {
          // 左右滑动
          if (contentView.equals(releasedChild)) {
            // With width 900 and a proportion of 1/3, the threshold is 300: a release at left 350
            // settles to 900, a release at -350 settles to -900, and a release at 200 snaps back.
            if (contentView.getLeft() >= getWidth() * finishHeightProportion) {
              dragHelper.settleCapturedViewAt(getWidth(), capturedTop);
            } else if (contentView.getLeft() <= -getWidth() * finishHeightProportion) {
              dragHelper.settleCapturedViewAt(-getWidth(), capturedTop);
            } else {
              // On snap-back dragState resets so the next drag can choose its axis again; on
              // dismissal it stays set, so onViewPositionChanged can detect the full exit.
              dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
              // 重置state
              dragState = 0;
            }
            // Starts the computeScroll loop that animates the settle.
            invalidate();
          }
        } else if (dragState == 1) {
          // 上下滑动
          if (contentView.equals(releasedChild)) {
            // The vertical clamp keeps top at or above capturedTop, so this catches upward drags
            // past the threshold and settles the content a full height above.
            if (Math.abs(contentView.getTop()) >= getHeight() * finishHeightProportion) {
              dragHelper.settleCapturedViewAt(capturedLeft, -getHeight());
            } else {
              dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
              // 重置state
              dragState = 0;
            }
            invalidate();
          }
        }
      }
    });
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    if (swipeEnabled) {
      // continueSettling(true) moves one animation step and returns true while still moving;
      // invalidating again schedules the next frame.
      if (dragHelper.continueSettling(true)) {
        invalidate();
      }
    }
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // Only the first child is managed; with no children contentView stays unset.
    if (getChildCount() >= 1) {
      contentView = getChildAt(0);
      contentView.setAlpha(1.0f);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // 拦截touch事件
    if (finished || !swipeEnabled) {
      return super.onInterceptTouchEvent(ev);
    } else {
      // The helper decides whether to take the gesture from the children.
      return dragHelper.shouldInterceptTouchEvent(ev);
    }
  }

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent ev) {
    // Feeding every event to the helper first (only while swipe is enabled) lets drags run while
    // click tracking below still sees DOWN/UP.
    if (swipeEnabled) {
      dragHelper.processTouchEvent(ev);
    }
    // Compares the raw action, so a secondary pointer going down or up matches none of these
    // branches.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      downX = (int) ev.getX();
      downY = (int) ev.getY();
      // 按下300ms后取消点击判定
      longPressPending = true;
      postDelayed(longPressRunnable, 300);
    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
      upX = (int) ev.getX();
      upY = (int) ev.getY();
      // For example, down at (100,100) and up at (350,120) is within 300px on both axes, so it
      // counts as a tap and is reported if the 300ms timer has not fired yet.
      if (Math.abs(upX - downX) <= 300 && Math.abs(upY - downY) <= 300) {
        // 不是拖动，当做点击事件
        if (longPressPending && swipeEnabled) {
          listener.onClick();
        }
        longPressPending = false;
        removeCallbacks(longPressRunnable);
        return true;
      } else {
        longPressPending = false;
        removeCallbacks(longPressRunnable);
      }
    } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
      upX = (int) ev.getX();
      upY = (int) ev.getY();
      if (Math.abs(upX - downX) > 300 || Math.abs(upY - downY) > 300) {
        longPressPending = false;
        removeCallbacks(longPressRunnable);
      }
    } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
      longPressPending = false;
      removeCallbacks(longPressRunnable);
    }
    // Always consuming keeps MOVE and UP events coming to this view after DOWN.
    return true;
  }

  public void setChangeAlpha(boolean changeAlpha) {
    this.changeAlpha = changeAlpha;
  }

  public void setFinishHeightProportion(float finishHeightProportion) {
    this.finishHeightProportion = finishHeightProportion;
  }

  public void setSwipeBackListener(SwipeBackListener listener) {
    this.listener = listener;
  }

  /**
   * onSwipeProgress receives the current alpha, going from 1 to 0; onFinish fires once on full
   * dismissal; onClick fires for a short tap.
   */
  public interface SwipeBackListener {
    void onSwipeProgress(float progress);

    void onFinish();

    void onClick();
  }

}
